/*
 * Shows a full-screen notice without title bar or bottom bar. It contains a title, a partly
 * coloured content text, one action button, a link and a "more" text, each with its own click
 * listener; the second button is hidden. The back key is always consumed: it ends the purchase
 * through LoginState.finish when buy info is pending, and otherwise finishes the activity through
 * ActivityLauncher. onShow does nothing, so all content is set once in initViews.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class NoticeView extends NdFrameInnerContent {
	protected View actionButton;

	public NoticeView(Context context) {
		super(context);
	}

	/**
	 * 返回键：有待处理的购买信息时结束购买，否则退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (LoginState.hasBuyInfo()) {
				LoginState.finish();
			}
			else {
				ActivityLauncher.finish();
			}
			// Returning true keeps the back key from the default handling in both branches.
			status = true;
			break;
		default:
			status = super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	}

	@Override
	protected final View createContentView(LayoutInflater layoutinflater) {
		ViewGroup v = (ViewGroup) layoutinflater.inflate(LayoutRes.nd_notice, null);
		return v;
	}

	@Override
	protected final void initFrame() {
		this.showTitleBar = false;
		// showBackButton is false, but onKeyDown handles back itself regardless.
		this.showBackButton = false;
		this.titleText = null;
		this.showRightButton = false;
		this.rightButtonText = null;
		this.rightButtonListener = null;
		this.showHomeButton = false;
		this.showBottomBar = false;
	}

	@Override
	protected final void onShow(boolean z, int i) {
	}

	@Override
	protected final void initViews(View v) {
		TextView titleText = (TextView) v.findViewById(IdRes.nd_title);
		titleText.setText(getContext().getString(StringRes.nd_notice_title));

		actionButton = v.findViewById(IdRes.nd_confirm_button);
		actionButton.setBackgroundResource(DrawableRes.nd_button_background);
		((Button) actionButton).setText(StringRes.nd_notice_button);
		actionButton.setOnClickListener(new ButtonClickListener(this, (byte) 0));

		View switchBtn = v.findViewById(IdRes.nd_secondary_button);
		// The layout's second button is not used here; GONE also removes its space.
		switchBtn.setVisibility(View.GONE);

		TextView recommendLink = (TextView) v.findViewById(IdRes.nd_notice_link);
		recommendLink.setOnClickListener(new LinkClickListener(this, (byte) 0));

		TextView recommendText = (TextView) v.findViewById(IdRes.nd_notice_content);
		String content = getContext().getString(
				StringRes.nd_notice_content);
		SpannableStringBuilder style = new SpannableStringBuilder(content);
		// Characters 10 to 17 of the content are coloured, so the string resource must be at least
		// 18 characters long or setSpan throws IndexOutOfBoundsException. EXCLUSIVE_INCLUSIVE
		// gives text inserted at offset 18 the colour too.
		style.setSpan(
				new ForegroundColorSpan(getContext().getResources().getColor(
						ColorRes.nd_notice_highlight)), 10, 18,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		recommendText.setText(style);

		TextView recommendMore = (TextView) v.findViewById(IdRes.nd_notice_more);
		recommendMore.setOnClickListener(new NoticeClickListener(this));
	}
}
