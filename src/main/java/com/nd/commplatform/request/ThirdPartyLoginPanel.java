package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 1118: ThirdAccountBindContent opens it with the platform and the bound accounts (packet
 * 4004) to sign in on a third-party platform in a web view. Only the page is written yet: a page
 * with a title bar and back.
 */
public class ThirdPartyLoginPanel extends NdFrameInnerContent {

	public ThirdPartyLoginPanel(Context context) {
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
