package com.nd.commplatform.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Colours the platform pages read. Each field holds the generated R's id of a resource.
 */
public final class ColorRes {
	public static final int BALANCE_COLOR = R.color.nd_balance_color;
	public static final int friendSectionBackground = R.color.nd_friend_section_background;
	public static final int list_background = R.color.nd_list_background;
	public static final int listBlankBackground = R.color.nd_list_blank_background;
	public static final int nd_balance_highlight = R.color.nd_balance_highlight;
	public static final int nd_notice_highlight = R.color.nd_notice_highlight;
	public static final int nd_price_highlight = R.color.nd_price_highlight;
	public static final int tabTextNormal = R.color.nd_tab_text_normal;
	public static final int tabTextSelected = R.color.nd_tab_text_selected;
}
