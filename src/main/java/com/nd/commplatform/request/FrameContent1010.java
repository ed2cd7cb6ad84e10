package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 1010: FrameContentFactory builds it for the sign-in screens, but no page class
 * of the program shows it yet; until one is written it is a plain empty page with a title bar
 * and back.
 */
public class FrameContent1010 extends NdFrameInnerContent {

	public FrameContent1010(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = null;
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean shown, int code) {
	}
}
