package com.nd.commplatform.internal.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of users saved under a name: each user of items is added as a friend with the name as
 * the note (SubmitClickListener, through ImageLoader.submit to protocol 311). No page or factory
 * case opens it, nor fills items.
 */
public class Navigator extends NdFrameInnerContent {

	EditText nameInput;
	List items = new ArrayList();
	SubmitCallbackListener submitCallback;

	public Navigator(Context context) {
		super(context);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	final void setProgressVisibility(int visibility) {
		showLoading(visibility == View.VISIBLE);
	}

	/** Keeps the callback under a key, so it is cancelled when the page closes. */
	final void pushPage(int key, NdCallbackListener listener) {
		addCallback(key, listener, true);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		LinearLayout view = new LinearLayout(getContext());
		nameInput = new EditText(getContext());
		view.addView(nameInput);
		return view;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = true;
		rightButtonText = null;
		rightButtonListener = new SubmitClickListener(this);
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
