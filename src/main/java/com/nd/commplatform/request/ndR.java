package com.nd.commplatform.request;

import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Resources of the buy-info page, its input dialog and the update notification. The buy-info page
 * and its input dialog are the ones IdRes also names (BuyInfoView and BuyInfoContent show one
 * page), so those ids point at the views IdRes names. Each field holds the generated R's id of a
 * resource.
 */
public final class ndR {
	public static final class color {
		public static final int balance_highlight = R.color.nd_balance_highlight;
		public static final int price_highlight = R.color.nd_price_highlight;
	}

	public static final class id {
		public static final int buy_info_balance = R.id.nd_balance;
		public static final int buy_info_confirm = R.id.nd_submit;
		public static final int buy_info_price_panel = R.id.nd_buy_info_price_panel;
		public static final int buy_info_product_name = R.id.nd_product_name;
		public static final int buy_info_quantity = R.id.nd_product_count;
		public static final int buy_info_total_price = R.id.nd_total_price;
		public static final int buy_info_user = R.id.nd_account;
		public static final int input_dialog_edit = R.id.nd_input_edit;
		public static final int input_dialog_label = R.id.nd_input_label;
		public static final int notify_progress_bar = R.id.nd_notify_progress_bar;
		public static final int notify_progress_text = R.id.nd_notify_progress_text;
		public static final int notify_time = R.id.nd_notify_time;
		public static final int notify_title = R.id.nd_notify_title;
	}

	public static final class layout {
		public static final int buy_info = R.layout.nd_buy_info;
		public static final int input_dialog = R.layout.nd_input_dialog;
		public static final int version_update_notification = R.layout.nd_version_update_notification;
	}

	public static final class string {
		public static final int balance_custom_format = R.string.nd_balance_custom_format;
		public static final int balance_format = R.string.nd_balance_format;
		public static final int buy_info_title = R.string.nd_buy_info_title;
		public static final int dialog_cancel = R.string.nd_dialog_cancel;
		public static final int dialog_confirm = R.string.nd_dialog_confirm;
		public static final int download_progress_size = R.string.nd_download_progress_size;
		public static final int download_progress_size_total = R.string.nd_download_progress_size_total;
		public static final int input_dialog_prompt = R.string.nd_input_dialog_prompt;
		public static final int notify_title_format = R.string.nd_notify_title_format;
	}
}
