/*
 * Names each resource in code by copying its generated R id into a static final int, grouped by
 * resource type in nested classes. Callers read the fields directly, so no instance and no call to
 * load is needed before use.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Resources of the pay-success page, the update dialogs and the portraits. Each field holds the
 * generated R's id of a resource.
 */
public final class ResourceIds {
	/**
	 * The ids are the generated R's constants, fixed when the app is built, so there is
	 * nothing to look up at run time.
	 */
	public static void load(Context context) {
	}

	/**
	 * The int is a resource id, not a colour value, so it must be resolved through the Context's
	 * resources before it is drawn.
	 */
	public static final class ColorRes {
		public static final int highlight = R.color.nd_highlight;
	}

	/**
	 * Drawable ids to pass to the resources or to an image view; each field names a separate
	 * drawable, so the numbered logos and portraits are not an indexed range.
	 */
	public static final class DrawableRes {
		public static final int buttonBackground = R.drawable.nd_button_background;
		public static final int logo1 = R.drawable.nd_logo1;
		public static final int logo2 = R.drawable.nd_logo2;
		public static final int portraitDefault1 = R.drawable.nd_portrait_default1;
		public static final int portraitDefault2 = R.drawable.nd_portrait_default2;
	}

	/**
	 * View ids for finding views in an inflated layout such as paySuccess; a layout without a
	 * given id yields no view for it.
	 */
	public static final class IdRes {
		public static final int backLink = R.id.nd_back_link;
		public static final int closeLink = R.id.nd_close_link;
		public static final int confirmButton = R.id.nd_confirm_button;
		public static final int messageText = R.id.nd_message_text;
		public static final int secondaryButton = R.id.nd_secondary_button;
		public static final int titleText = R.id.nd_title_text;
	}

	/**
	 * The layout id for inflating the pay-success page, whose views are looked up with the ids in
	 * IdRes.
	 */
	public static final class LayoutRes {
		public static final int paySuccess = R.layout.nd_pay_success;
	}

	/**
	 * String ids, turned into text through the Context's resources when shown.
	 */
	public static final class StringRes {
		public static final int confirmText = R.string.nd_confirm_text;
		public static final int forceUpdateNoVersion = R.string.nd_force_update_no_version;
		public static final int forceUpdateNoVersionAlt = R.string.nd_force_update_no_version_alt;
		public static final int forceUpdateWithSize = R.string.nd_force_update_with_size;
		public static final int forceUpdateWithSizeAlt = R.string.nd_force_update_with_size_alt;
		public static final int helpText = R.string.nd_help_text;
		public static final int later = R.string.nd_later;
		public static final int optionalNoSize = R.string.nd_optional_no_size;
		public static final int optionalNoVersion = R.string.nd_optional_no_version;
		public static final int optionalTitle = R.string.nd_optional_title;
		public static final int optionalWithSize = R.string.nd_optional_with_size;
		public static final int optionalWithVersion = R.string.nd_optional_with_version;
		public static final int paySuccessMessage = R.string.nd_pay_success_message;
		public static final int paySuccessTitle = R.string.nd_pay_success_title;
		public static final int updateNow = R.string.nd_update_now;
		public static final int updateTitle = R.string.nd_update_title;
	}
}
