/*
 * Maps readable names onto drawable ids from the generated R class. Every field is a compile-time
 * constant copied from R, so changing an image means changing the resource, not this class.
 */
package com.nd.commplatform.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Images the platform pages and lists set. Each field holds the generated R's id of a resource.
 */
public final class DrawableRes {
	public static final int checkedMark = R.drawable.nd_checked_mark;
	/**
	 * DEFAULT_ICON and defaultIcon name the same resource, so both always resolve to the same
	 * image.
	 */
	public static final int DEFAULT_ICON = R.drawable.nd_default_icon;
	public static final int defaultAvatar = R.drawable.nd_default_avatar;
	public static final int defaultIcon = R.drawable.nd_default_icon;
	public static final int descriptionImagePlaceholder = R.drawable.nd_description_image_placeholder;
	/**
	 * Handle images come in four: closed or opened, each horizontal or vertical.
	 */
	public static final int handleClosedHorizontal = R.drawable.nd_handle_closed_horizontal;
	public static final int handleClosedVertical = R.drawable.nd_handle_closed_vertical;
	public static final int handleOpenedHorizontal = R.drawable.nd_handle_opened_horizontal;
	public static final int handleOpenedVertical = R.drawable.nd_handle_opened_vertical;
	public static final int inviteButtonBackground = R.drawable.nd_invite_button_background;
	/**
	 * Even and odd variants come in pairs, for item backgrounds here and for row backgrounds
	 * further down.
	 */
	public static final int itemBackgroundEven = R.drawable.nd_item_background_even;
	public static final int itemBackgroundOdd = R.drawable.nd_item_background_odd;
	public static final int list_item_background = R.drawable.nd_list_item_background;
	public static final int listArrow = R.drawable.nd_list_arrow;
	public static final int listEntryIcon = R.drawable.nd_list_entry_icon;
	public static final int nd_button_background = R.drawable.nd_button_background;
	public static final int photoPlaceholder = R.drawable.nd_photo_placeholder;
	public static final int plusImagePlaceholder = R.drawable.nd_plus_image_placeholder;
	public static final int rowBackgroundEven = R.drawable.nd_row_background_even;
	public static final int rowBackgroundOdd = R.drawable.nd_row_background_odd;
	public static final int userListItemBackground = R.drawable.nd_user_list_item_background;
}
