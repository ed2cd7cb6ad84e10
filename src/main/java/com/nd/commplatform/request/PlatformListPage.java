package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * The platforms of type 1 as rows (PlatformListCallback), each opening its sign-in page
 * (PlatformClickListener2). No code, factory case or caller opens it, and no view of it is named
 * for ChangeClickListener, which opens InfoHolder with platformType and platformName.
 */
final class PlatformListPage extends NdFrameInnerContent {

	String platformType;
	String platformName;
	LinearLayout platformContainer;

	PlatformListPage(Context context) {
		super(context);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		platformContainer = new LinearLayout(getContext());
		platformContainer.setOrientation(LinearLayout.VERTICAL);
		return platformContainer;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(StringRes.third_party_platform_title);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = false;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
	}

	@Override
	protected final void onShow(boolean shown, int code) {
		if (shown) {
			PlatformListCallback callback = new PlatformListCallback(this);
			addCallback(callback);
			setLoading(true);
			AccountManager.getInstance().requestAccountState(getContext(), callback);
		}
	}
}
