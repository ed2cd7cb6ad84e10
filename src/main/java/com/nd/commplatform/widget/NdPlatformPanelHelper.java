package com.nd.commplatform.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


/**
 * Builds the frame of a platform activity: the top bar, the page area and the bottom bar, and
 * shows in them the page PanelController puts on top.
 */
public class NdPlatformPanelHelper {

	private Activity activity;
	private LinearLayout rootView;
	private NdTopBar topBar;
	private FrameLayout contentArea;
	private NdBottomBar bottomBar;
	private int[] messageCounts;

	public final void attach(Activity activity) {
		this.activity = activity;
		rootView = new LinearLayout(activity);
		rootView.setOrientation(LinearLayout.VERTICAL);
		topBar = new NdTopBar(activity);
		rootView.addView(topBar, new LinearLayout.LayoutParams(-1, -2));
		contentArea = new FrameLayout(activity);
		rootView.addView(contentArea, new LinearLayout.LayoutParams(-1, 0, 1));
		bottomBar = new NdBottomBar(activity);
		bottomBar.setOnSwitchInnerContentListener(new SwitchContentListener(this));
		rootView.addView(bottomBar, new LinearLayout.LayoutParams(-1, -2));
	}

	public final View getContentView() {
		return rootView;
	}

	public final NdTopBar getTopBar() {
		return topBar;
	}

	public final NdBottomBar getBottomBar() {
		return bottomBar;
	}

	public final void selectCategory(int category) {
		bottomBar.selectCategory(category);
	}

	/**
	 * Puts page in the page area in place of the one shown and applies its frame flags. A page
	 * shown for the first time gets this helper first.
	 */
	public final void showContent(NdFrameInnerContent page) {
		if (page.getParent() != contentArea) {
			if (!page.panelAttached) {
				page.panelAttached = true;
				page.onDataLoaded(this);
			}
			contentArea.removeAllViews();
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			contentArea.addView(page, new FrameLayout.LayoutParams(-1, -1));
		}
		applyFrame(page);
	}

	public final void applyFrame(NdFrameInnerContent page) {
		topBar.bind(page);
		bottomBar.setVisibility(page.isShowBottomBar() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The new-message counts the frame holds, {platform messages, game messages}: the ones the
	 * message service last had, until a page clears them.
	 */
	public final int[] getMessageCounts() {
		if (messageCounts == null && com.nd.commplatform.service.NdNewMessageNotification.getLastCounts() != null) {
			messageCounts = com.nd.commplatform.service.NdNewMessageNotification.getLastCounts().clone();
		}
		return messageCounts;
	}

	public final void clearPlatformMessageCount() {
		if (messageCounts != null) {
			messageCounts[0] = 0;
		}
	}

	public final void clearGameMessageCount() {
		if (messageCounts != null) {
			messageCounts[1] = 0;
		}
	}

	public final void release() {
		if (contentArea != null) {
			contentArea.removeAllViews();
		}
		activity = null;
	}
}
