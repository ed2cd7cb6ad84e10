package com.nd.commplatform.internal.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * A text shared to a bound account: the text is prefilled from a shared page (InputPageListener),
 * then sent with the account and its type (InputSubmitClickListener, through
 * ImageLoader.submit to protocol 432). No page or factory case opens it.
 */
public class InputContent extends NdFrameInnerContent {

	EditText input;
	/** The account the text goes to, and the account's type. */
	ThirdPartyBinder typeSelector;
	ThirdPartyBinder levelSelector;
	InputCallbackListener callback;

	public InputContent(Context context) {
		super(context);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	/** Keeps the callback under a key, so it is cancelled when the page closes. */
	final void pushPage(int key, NdCallbackListener listener) {
		addCallback(key, listener, true);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		LinearLayout view = new LinearLayout(getContext());
		view.setOrientation(LinearLayout.VERTICAL);
		input = new EditText(getContext());
		typeSelector = new ThirdPartyBinder(getContext());
		levelSelector = new ThirdPartyBinder(getContext());
		view.addView(input);
		view.addView(typeSelector);
		view.addView(levelSelector);
		return view;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = true;
		rightButtonText = null;
		rightButtonListener = new InputSubmitClickListener(this);
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean firstTime, int code) {
	}
}
