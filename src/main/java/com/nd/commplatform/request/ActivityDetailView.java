/*
 * Shows the detail of one activity. saveActivityInfo stores the ActivityInfo in a packet under
 * command 3017 and opens page 124. The first time the page shows, onShow takes that packet out,
 * binds the activity's member to the user view and binds the activity itself to the description
 * view.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;
import com.nd.commplatform.uap.widget.NdActivityUserView;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 124: an activity that names no other user and offers no action: the user it concerns,
 * who opens on a tap, and its text.
 */
public class ActivityDetailView extends NdFrameInnerContent {
	private static final String TAG = "NdActivityDetail";
	private NdActivityUserView userView;
	private NdActivityDescriptionExtView descriptionView;
	private ActivityInfo activityInfo;

	public ActivityDetailView(Context context) {
		super(context);
	}

	/**
	 * Opens the page on an activity, passed under packet 3017 as ActivityAddresserView's is.
	 */
	public static void saveActivityInfo(ActivityInfo activityInfo) {
		ProtocolPacket data = new ProtocolPacket(3017);
		// TAG is the key, and onShow reads the activity back under the same key.
		data.putParam(TAG, activityInfo);
		ActivityLauncher.launch(124, data);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_uap_detail_view, null);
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
	protected final void initViews(View root) {
		userView = (NdActivityUserView) findViewById(R.id.nd_uap_detail_user);
		descriptionView = (NdActivityDescriptionExtView) findViewById(R.id.nd_uap_detail_description);
	}

	@Override
	protected final void onShow(boolean firstTime, int code) {
		if (firstTime) {
			ProtocolPacket bundle = ActivityLauncher.getPacket(3017);
			if (bundle != null) {
				activityInfo = (ActivityInfo) bundle.getParam(TAG);
			}
			// Removed whether or not it was present, so the next page that reads 3017 does not see
			// this activity.
			ActivityLauncher.removePacket(3017);
			// Without a packet the two views are left unbound.
			if (activityInfo != null) {
				new ActivityUserViewHolder(userView, activityInfo.getMember()).init();
				new ActivityDescriptionExtBinder(descriptionView, new SummaryFieldItem(this, activityInfo)).bindData();
			}
		}
	}
}
