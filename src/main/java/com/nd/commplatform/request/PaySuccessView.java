/*
 * Shows the payment-success page inside the platform frame: it inflates its own layout, fills the
 * title, confirm button, message and links, and turns off the frame's bars in initFrame. Confirm,
 * close and back clicks go to separate listener objects that are given this view. The hardware
 * back key either ends a waiting purchase or finishes the activity.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PaySuccessView extends NdFrameInnerContent {

	protected View confirmButton;
	
	public PaySuccessView(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return (ViewGroup) inflater.inflate(ResourceIds.LayoutRes.paySuccess, null);
	}

	@Override
	protected final void initViews(View contentView) {
		((TextView) contentView.findViewById(ResourceIds.IdRes.titleText)).setText(getContext().getString(ResourceIds.StringRes.paySuccessTitle));
		
		confirmButton = contentView.findViewById(ResourceIds.IdRes.confirmButton);
		confirmButton.setBackgroundResource(ResourceIds.DrawableRes.buttonBackground);
		((Button)confirmButton).setText(ResourceIds.StringRes.confirmText);
		
		confirmButton.setOnClickListener(new PayConfirmClickListener(PaySuccessView.this));
		
		// The layout's second button is set to GONE, so it is hidden and takes no space.
		contentView.findViewById(ResourceIds.IdRes.secondaryButton).setVisibility(View.GONE);
		
		((TextView) contentView.findViewById(ResourceIds.IdRes.closeLink)).setOnClickListener(new PayCloseClickListener(
				PaySuccessView.this));
		
		TextView tvUserId = (TextView)contentView.findViewById(ResourceIds.IdRes.messageText);
		SpannableStringBuilder builder = new SpannableStringBuilder(
				getContext().getString(ResourceIds.StringRes.paySuccessMessage));
		// Colors characters 10 through 17 of the message; the string must be at least 18
		// characters long or setSpan throws.
		builder.setSpan(new ForegroundColorSpan(getContext().getResources().
				getColor(ResourceIds.ColorRes.highlight)), 
				10, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tvUserId.setText(builder);
		
		((TextView) contentView.findViewById(ResourceIds.IdRes.backLink)).setOnClickListener(
				new PayBackClickListener(PaySuccessView.this));
	}

	@Override
	protected final void onShow(boolean success, int userData) {
		
	}

	@Override
	protected final void initFrame() {
		// The frame's bars and buttons are all switched off because initViews supplies this
		// view's own title and buttons.
		showTitleBar = false;
		showBackButton = false;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is always consumed. A waiting purchase is ended; otherwise the activity is
		// finished.
		case KeyEvent.KEYCODE_BACK:
			// Logs which of the two back actions is about to be taken.
			Log.d("ND91PaySuccessView", String.valueOf(LoginState.hasBuyInfo()));
			if (LoginState.hasBuyInfo()) {
				LoginState.finish();
			} else {
				ActivityLauncher.finish();
			}
			return true;
		default:
			// Keys other than back keep the frame's default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

}
