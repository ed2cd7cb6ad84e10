package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 122: a tag activity that names several users. Its description heads the list of those
 * users, which ActivityUserListHeaderHolder fills; a tap on a loaded user opens that user's page.
 */
public class ActivityUserListView extends NdFrameInnerContent {
	private static final String TAG = "NdActivityUserList";
	private ListView listView;
	private ActivityInfo activityInfo;

	public ActivityUserListView(Context context) {
		super(context);
	}

	/**
	 * Opens the page on an activity, passed under packet 3017 as ActivityAddresserView's is.
	 */
	public static void saveActivityInfo(ActivityInfo activityInfo) {
		ProtocolPacket data = new ProtocolPacket(3017);
		data.putParam(TAG, activityInfo);
		ActivityLauncher.launch(122, data);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		listView = (ListView) inflater.inflate(R.layout.nd_pull_list, null, false);
		return listView;
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = super.getContext().getString(Res.string.uap_activity);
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
		if (firstTime) {
			ProtocolPacket bundle = ActivityLauncher.getPacket(3017);
			if (bundle != null) {
				activityInfo = (ActivityInfo) bundle.getParam(TAG);
			}
			ActivityLauncher.removePacket(3017);
			if (activityInfo != null) {
				new ActivityUserListHeaderHolder(this, listView, (ActivityTagInfo) activityInfo).init();
			}
		}
	}
}
