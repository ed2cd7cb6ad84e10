package com.nd.commplatform.internal.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.request.ContextUtil;
import com.nd.commplatform.request.ListLoader;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * A page of strangers: its loader takes the pages StrangerPageListener hands on, each stranger
 * shown by the name convertPage gives them, a row saying what StrangerAchieveAdapter reads. No
 * page or factory case opens it.
 */
public class StrangerDetailContent extends NdFrameInnerContent {

	ListLoader adapter = new ListLoader();

	public StrangerDetailContent(Context context) {
		super(context);
	}

	/** A stranger without a nick name is shown by their user id. */
	static NdPageList convertPage(StrangerDetailContent content, NdPageList page) {
		if (page != null && page.getList() != null) {
			for (NdStrangerUserInfo info : (List<NdStrangerUserInfo>) page.getList()) {
				info.getBaseInfo().setNickname(ContextUtil.getDisplayName(info.getBaseInfo().getUserId(),
						info.getBaseInfo().getNickname()));
			}
		}
		return page;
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
