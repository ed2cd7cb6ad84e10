/*
 * Groups the resource ids by kind (drawables, view ids, layouts and strings) in nested holder
 * classes, so callers write names like SdkRes.IdRes.contentEdit. Each field is one R field under a
 * shorter name, so renaming a resource means changing its field here as well. No value is computed
 * here.
 */
package com.nd.commplatform.internal.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Resources of the account-binding share page. Each field holds the generated R's id of a
 * resource.
 */
public final class SdkRes {
	public static final class DrawableRes {
		public static final int divider = R.drawable.nd_divider;
	}

	/**
	 * View ids for findViewById. Each one must exist in the generated R, or this class does not
	 * compile.
	 */
	public static final class IdRes {
		public static final int boundContainer = R.id.nd_bound_container;
		public static final int contentEdit = R.id.nd_content_edit;
		public static final int itemCheckBox = R.id.nd_item_check_box;
		public static final int itemIcon = R.id.nd_item_icon;
		public static final int itemNameText = R.id.nd_item_name_text;
		public static final int itemStatusText = R.id.nd_item_status_text;
		public static final int photoArea = R.id.nd_photo_area;
		public static final int photoChange = R.id.nd_photo_change;
		public static final int photoHint = R.id.nd_photo_hint;
		public static final int photoImage = R.id.nd_photo_image;
		public static final int platformContainer = R.id.nd_platform_container;
		public static final int platformWrapper = R.id.nd_platform_wrapper;
		public static final int unboundContainer = R.id.nd_unbound_container;
		public static final int unboundWrapper = R.id.nd_unbound_wrapper;
	}

	/**
	 * Layouts to inflate. Like every field here, each is read straight from R.
	 */
	public static final class LayoutRes {
		public static final int boundAccountItem = R.layout.nd_bound_account_item;
		public static final int contentLayout = R.layout.nd_content_layout;
		public static final int platformItem = R.layout.nd_platform_item;
	}

	/**
	 * Not the package's top-level StringRes. Outside SdkRes an unqualified StringRes means that
	 * class, so these fields must be reached as SdkRes.StringRes.
	 */
	public static final class StringRes {
		public static final int contentHint = R.string.nd_content_hint;
		public static final int photoShareTitle = R.string.nd_photo_share_title;
		public static final int photoPick = R.string.nd_photo_pick;
		public static final int photoTake = R.string.nd_photo_take;
		public static final int platformNameFormat = R.string.nd_platform_name_format;
		public static final int promptCancel = R.string.nd_prompt_cancel;
		public static final int promptConfirm = R.string.nd_prompt_confirm;
		public static final int promptMessageFormat = R.string.nd_prompt_message_format;
		public static final int rebindLabel = R.string.nd_rebind_label;
		public static final int resultMessage = R.string.nd_result_message;
		public static final int sendButtonText = R.string.nd_send_button_text;
	}
}
