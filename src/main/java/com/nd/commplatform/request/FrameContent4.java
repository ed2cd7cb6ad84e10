package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 4 for a player not signed in (createLoginContent; signed in it is the app centre): no
 * page class of the program shows it yet; until one is written it is a plain empty page with a
 * title bar and back.
 */
public class FrameContent4 extends NdFrameInnerContent {

	public FrameContent4(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = false;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = true;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean shown, int code) {
	}
}
