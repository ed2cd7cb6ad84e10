/*
 * Groups integer resource ids by kind into four nested holders: animations, one drawable, view ids
 * and layouts. Every member is a public static final int, so the holders carry no state and are
 * never instantiated.
 */
package com.nd.commplatform.core.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Resources of the promotion flipper and slider windows. Each field holds the generated R's id of
 * a resource.
 */
public final class Res {
	/**
	 * Two pairs, one for moving to the next item and one for going back, each with an entering and
	 * a leaving animation.
	 */
	public static final class AnimationRes {
		public static final int nextIn = R.anim.nd_next_in;
		public static final int nextOut = R.anim.nd_next_out;
		public static final int prevIn = R.anim.nd_prev_in;
		public static final int prevOut = R.anim.nd_prev_out;
	}

	public static final class DrawableRes {
		public static final int flipperBackground = R.drawable.nd_flipper_background;
	}

	/**
	 * Ids of child views, which resolve only inside an inflated layout that declares them.
	 */
	public static final class IdRes {
		public static final int actionButton = R.id.nd_action_button;
		public static final int description = R.id.nd_description;
		public static final int drawer = R.id.nd_drawer;
		public static final int icon = R.id.nd_icon;
		public static final int itemContainer = R.id.nd_item_container;
		public static final int leftArrow = R.id.nd_left_arrow;
		public static final int rightArrow = R.id.nd_right_arrow;
		public static final int title = R.id.nd_title;
	}

	/**
	 * Item layouts for the flipper and slider, plus the slider's bottom and right parts.
	 */
	public static final class LayoutRes {
		public static final int flipperItem = R.layout.nd_flipper_item;
		public static final int sliderBottom = R.layout.nd_slider_bottom;
		public static final int sliderItem = R.layout.nd_slider_item;
		public static final int sliderRight = R.layout.nd_slider_right;
	}
}
