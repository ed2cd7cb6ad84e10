/*
 * Gathers generated R ids under short names, grouped by resource kind, so pages refer to these
 * constants instead of the nd_-prefixed names in R. Each constant copies one R field, so a
 * resource renamed or removed in R stops compilation here. There are two naming styles side by
 * side. The capitalised groups IdRes, LayoutRes and StringRes hold ids for the login, phone,
 * password-reset and web-error pages. The lowercase groups drawable, id, layout and string reuse
 * R's own nested class names for the uap views, so a use site reads much like an R reference.
 */
package com.nd.commplatform.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Resources of the login, phone, web-error and activity pages. Each field holds the generated R's
 * id of a resource.
 */
public final class Res {
	/**
	 * The ids are grouped by page prefix. The phone_verify and reset groups each carry six
	 * entries, including code, countdown, send-code and submit, so a field added to one of those
	 * pages needs an id both here and in its layout.
	 */
	public static final class IdRes {
		public static final int back_button = R.id.nd_back_button;
		public static final int cancel_button = R.id.nd_cancel_button;
		public static final int confirm_password = R.id.nd_confirm_password;
		public static final int errorText = R.id.nd_error_text;
		public static final int new_password = R.id.nd_new_password;
		public static final int password_submit = R.id.nd_password_submit;
		public static final int phone_bind_confirm = R.id.nd_phone_bind_confirm;
		public static final int phone_bind_info = R.id.nd_phone_bind_info;
		public static final int phone_bound_action = R.id.nd_phone_bound_action;
		public static final int phone_number_action = R.id.nd_phone_number_action;
		public static final int phone_number_info = R.id.nd_phone_number_info;
		public static final int phone_verify_account = R.id.nd_phone_verify_account;
		public static final int phone_verify_code = R.id.nd_phone_verify_code;
		public static final int phone_verify_countdown = R.id.nd_phone_verify_countdown;
		public static final int phone_verify_phone = R.id.nd_phone_verify_phone;
		public static final int phone_verify_send_code = R.id.nd_phone_verify_send_code;
		public static final int phone_verify_submit = R.id.nd_phone_verify_submit;
		public static final int progress_bar = R.id.nd_progress_bar;
		public static final int reset_account = R.id.nd_reset_account;
		public static final int reset_code = R.id.nd_reset_code;
		public static final int reset_countdown = R.id.nd_reset_countdown;
		public static final int reset_phone = R.id.nd_reset_phone;
		public static final int reset_send_code = R.id.nd_reset_send_code;
		public static final int reset_submit = R.id.nd_reset_submit;
		public static final int web_container = R.id.nd_web_container;
	}

	/**
	 * Most names drop the nd_ prefix and keep R's snake_case. webErrorPage and webErrorView are
	 * camelCase aliases for two separate layouts, nd_web_error_page and nd_web_error_view, so
	 * mixing them up inflates the other view.
	 */
	public static final class LayoutRes {
		public static final int account_login_content = R.layout.nd_account_login_content;
		public static final int password_reset_content = R.layout.nd_password_reset_content;
		public static final int phone_bind_content = R.layout.nd_phone_bind_content;
		public static final int phone_bound_content = R.layout.nd_phone_bound_content;
		public static final int phone_number_content = R.layout.nd_phone_number_content;
		public static final int phone_verify_content = R.layout.nd_phone_verify_content;
		public static final int third_party_login_content = R.layout.nd_third_party_login_content;
		public static final int webErrorPage = R.layout.nd_web_error_page;
		public static final int webErrorView = R.layout.nd_web_error_view;
	}

	/**
	 * The class is nested, so code outside Res reaches these ids as Res.StringRes plus the field
	 * name. searchKeywordEmpty and sendSuccess are camelCase while the rest keep snake_case.
	 */
	public static final class StringRes {
		public static final int account_empty = R.string.nd_account_empty;
		public static final int dialog_confirm = R.string.nd_dialog_confirm;
		public static final int password_invalid = R.string.nd_password_invalid;
		public static final int password_mismatch = R.string.nd_password_mismatch;
		public static final int password_reset_title = R.string.nd_password_reset_title;
		public static final int phone_bind_info_format = R.string.nd_phone_bind_info_format;
		public static final int phone_number_empty = R.string.nd_phone_number_empty;
		public static final int phone_number_invalid = R.string.nd_phone_number_invalid;
		public static final int phone_verify_account_format = R.string.nd_phone_verify_account_format;
		public static final int reset_code_empty = R.string.nd_reset_code_empty;
		public static final int reset_phone_empty = R.string.nd_reset_phone_empty;
		public static final int reset_phone_invalid = R.string.nd_reset_phone_invalid;
		public static final int reset_verify_title = R.string.nd_reset_verify_title;
		public static final int searchKeywordEmpty = R.string.nd_search_keyword_empty;
		public static final int sendSuccess = R.string.nd_send_success;
		public static final int third_party_login_title = R.string.nd_third_party_login_title;
		public static final int unlimited = R.string.nd_unlimited;
		public static final int verify_code_empty = R.string.nd_verify_code_empty;
	}

	/**
	 * Named like R's own drawable class, so Res.drawable plus a field name reads the same as the
	 * matching R reference.
	 */
	public static final class drawable {
		public static final int uap_list_seperator = R.drawable.nd_uap_list_seperator;
	}

	/**
	 * registerButton sits here with the uap view ids instead of in IdRes, so a search for a view
	 * id has to cover both groups.
	 */
	public static final class id {
		public static final int registerButton = R.id.nd_register_button;
		public static final int uap_addresser_action = R.id.nd_uap_addresser_action;
		public static final int uap_addresser_description = R.id.nd_uap_addresser_description;
		public static final int uap_addresser_user = R.id.nd_uap_addresser_user;
	}

	/**
	 * These layouts are for the uap addresser view and list items; their ids live in the lowercase
	 * id group above, not in IdRes.
	 */
	public static final class layout {
		public static final int uap_addresser_view = R.layout.nd_uap_addresser_view;
		public static final int uap_socialite_compact_user_list_item = R.layout.nd_uap_socialite_compact_user_list_item;
		public static final int uap_status_list_item_ext = R.layout.nd_uap_status_list_item_ext;
	}

	/**
	 * The three uap activity strings are kept apart from StringRes, so a string id may be in
	 * either group.
	 */
	public static final class string {
		public static final int uap_activity = R.string.nd_uap_activity;
		public static final int uap_activity_action = R.string.nd_uap_activity_action;
		public static final int uap_activity_tag = R.string.nd_uap_activity_tag;
	}
}
