/*
 * Holds layout ids as plain int fields that pages and lists pass to a LayoutInflater; LoginPage,
 * for one, inflates loginPage as its content view. Several fields share an id under different
 * names: the blank-list, list-footer and user-list-row layouts each appear more than once, so any
 * of those names inflates the same file.
 */
package com.nd.commplatform.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Layouts the platform pages and lists inflate. Each field holds the generated R's id of a
 * resource.
 */
public final class LayoutRes {
	public static final int aboutPage = R.layout.nd_about_page;
	public static final int accountCenterPage = R.layout.nd_account_center_page;
	public static final int accountRegister = R.layout.nd_account_register;
	public static final int agreement_page = R.layout.nd_agreement_page;
	public static final int friendSectionPanel = R.layout.nd_friend_section_panel;
	public static final int historyItem = R.layout.nd_history_item;
	public static final int historyPage = R.layout.nd_history_page;
	/**
	 * LoginPage.createContentView inflates this with a null parent, so the root's own layout
	 * parameters are not applied from a container.
	 */
	public static final int loginPage = R.layout.nd_login_page;
	/**
	 * Same id as listBlank and nd_list_blank; editing nd_list_blank changes what all three names
	 * inflate.
	 */
	public static final int list_blank = R.layout.nd_list_blank;
	/**
	 * Same id as listFooter and nd_list_footer; all three inflate one file.
	 */
	public static final int list_footer = R.layout.nd_list_footer;
	public static final int listBlank = R.layout.nd_list_blank;
	public static final int listFooter = R.layout.nd_list_footer;
	public static final int listView = R.layout.nd_list_view;
	public static final int MENU_DIALOG = R.layout.nd_menu_dialog;
	public static final int messageChat = R.layout.nd_message_chat;
	public static final int messageListItem = R.layout.nd_message_list_item;
	public static final int messageMain = R.layout.nd_message_main;
	public static final int messageRecordItem = R.layout.nd_message_record_item;
	public static final int nd_buy_info = R.layout.nd_buy_info;
	public static final int nd_input_dialog = R.layout.nd_input_dialog;
	public static final int nd_list_blank = R.layout.nd_list_blank;
	public static final int nd_list_footer = R.layout.nd_list_footer;
	public static final int nd_notice = R.layout.nd_notice;
	public static final int nd_pay_for_another = R.layout.nd_pay_for_another;
	public static final int nd_pay_friend_item = R.layout.nd_pay_friend_item;
	public static final int nd_pay_select_friend = R.layout.nd_pay_select_friend;
	public static final int nd_tips = R.layout.nd_tips;
	public static final int networkErrorLayout = R.layout.nd_network_error_layout;
	public static final int newMessageNotification = R.layout.nd_new_message_notification;
	public static final int PLATFORM_ITEM = R.layout.nd_platform_item;
	public static final int promotionItem = R.layout.nd_promotion_item;
	public static final int registerPage = R.layout.nd_register_page;
	public static final int search_category = R.layout.nd_search_category;
	public static final int search_form = R.layout.nd_search_form;
	public static final int settingsPage = R.layout.nd_settings_page;
	public static final int third_party_bind = R.layout.nd_third_party_bind;
	public static final int third_party_platform_content = R.layout.nd_third_party_platform_content;
	public static final int third_party_platform_item = R.layout.nd_third_party_platform_item;
	public static final int user_list = R.layout.nd_user_list;
	public static final int user_list_item = R.layout.nd_user_list_item;
	/**
	 * Same id as user_list_item, so either name inflates one row layout.
	 */
	public static final int userListItem = R.layout.nd_user_list_item;
	public static final int web_error = R.layout.nd_web_error;
}
