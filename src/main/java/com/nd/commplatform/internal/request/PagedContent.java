package com.nd.commplatform.internal.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.request.ListLoader;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * A paged page: its loader takes the pages PagedContentListener hands on; once the scores
 * waiting for the leaderboards have gone up, ResultHandlerListener empties their queue. No page
 * or factory case opens it.
 */
public class PagedContent extends NdFrameInnerContent {

	ListLoader request = new ListLoader();

	public PagedContent(Context context) {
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
	protected final void onShow(boolean firstTime, int code) {
	}
}
