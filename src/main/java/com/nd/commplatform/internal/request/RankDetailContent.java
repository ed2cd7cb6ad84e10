package com.nd.commplatform.internal.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * A leaderboard entry's page: the avatar of the user it ranks, which RankIconListener shows once
 * the icon has loaded. No page or factory case opens it.
 */
public class RankDetailContent extends NdFrameInnerContent {

	ImageView avatarView;

	public RankDetailContent(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		avatarView = new ImageView(getContext());
		return avatarView;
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
	protected final void onShow(boolean firstTime, int code) {
	}
}
