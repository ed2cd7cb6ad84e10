/*
 * Builds a horizontal bar of back button, title, spinner, right button and close button. bind then
 * copies one page's frame flags onto these views, so the bar always reflects the page last bound.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.commplatform.request.ActivityLauncher;
import com.nd.commplatform.request.R;

/**
 * The frame's title bar: back, title, busy indicator, the page's own right button and close.
 */
public class NdTopBar extends LinearLayout {

	final Button backButton;
	final TextView titleView;
	final ProgressBar progressBar;
	final Button rightButton;
	final Button closeButton;

	public NdTopBar(Context context) {
		this(context, null);
	}

	public NdTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		backButton = new Button(context);
		backButton.setText(R.string.nd_frame_back);
		backButton.setOnClickListener(new TopBarClickListener(this));
		addView(backButton);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 lets the title take all the room the buttons and spinner leave,
		// pushing the close button to the right edge.
		addView(titleView, new LinearLayout.LayoutParams(0, -2, 1));
		progressBar = new ProgressBar(context);
		addView(progressBar);
		rightButton = new Button(context);
		addView(rightButton);
		closeButton = new Button(context);
		closeButton.setText(R.string.nd_frame_close);
		// Close ends the platform screens through ActivityLauncher.finish, whatever page is shown.
		closeButton.setOnClickListener(new CloseListener());
		addView(closeButton);
	}

	/**
	 * Shows the flags of page.
	 */
	public final void bind(NdFrameInnerContent page) {
		// The children below are still updated while the bar is hidden, so showing it later shows
		// current values.
		setVisibility(page.isShowTitleBar() ? VISIBLE : GONE);
		backButton.setVisibility(page.isShowBackButton() ? VISIBLE : GONE);
		titleView.setText(page.getTitleText());
		progressBar.setVisibility(page.isLoading() ? VISIBLE : GONE);
		rightButton.setVisibility(page.isShowRightButton() ? VISIBLE : GONE);
		rightButton.setText(page.getRightButtonText());
		// Set on every bind, so a page with a null listener leaves the button without the previous
		// page's click handler.
		rightButton.setOnClickListener(page.getRightButtonListener());
		closeButton.setVisibility(page.isShowHomeButton() ? VISIBLE : GONE);
	}

	public final View getBackButton() {
		return backButton;
	}

	static final class CloseListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			ActivityLauncher.finish();
		}
	}
}
