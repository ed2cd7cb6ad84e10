/*
 * Shows one activity on a framed screen with a user header, a description and a single action
 * button. A caller stores the ActivityInfo through saveActivityInfo under packet 3017. When the
 * frame reports a successful show, onShow reads that packet back, removes it, and then builds the
 * user view, the description and the button from it. The binder and the button behaviour depend on
 * the activity type: tag activities point at the first tagged member, and action activities point
 * at the first action item. The widget fields are set only in initViews, so they must be bound
 * before onShow uses them.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;
import com.nd.commplatform.uap.widget.NdActivityUserView;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class ActivityAddresserView extends NdFrameInnerContent {
	/**
	 * Also serves as the key under which the activity is stored in the packet.
	 */
	private static final String TAG = "NdActivityAddresser";
	private NdActivityUserView userView;
	private NdActivityDescriptionPlusImageView descriptionView;

	private Button actionButton;

	private ActivityUserViewHolder userPresenter;
	private ActivityDescriptionExtBinder descriptionPresenter;

	/**
	 * Set only by restoreActivityInfo; it stays null when no packet was stored, and in that case
	 * onShow skips all setup.
	 */
	private ActivityInfo activityInfo;

	public ActivityAddresserView(Context context) {
		super(context);
	}

	@Override
	protected final void initFrame() {
		Context context = super.getContext();
		showTitleBar = true;
		showBackButton = true;
		titleText = context.getString(Res.string.uap_activity);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

    /**
     * 保存activity信息
     * @param activityInfo activity信息
     */
    public static void saveActivityInfo(ActivityInfo activityInfo) {
        // The activity is passed through ActivityLauncher under packet id 3017 and key TAG.
        // restoreActivityInfo reads it back with the same pair, so both must match.
        ProtocolPacket data = new ProtocolPacket(3017);
        data.putParam(TAG, activityInfo);
        ActivityLauncher.launch(123, data);
    }

	private void setupUserView() {
		// Uses the member that ActivityHelper.fillInfo fills from the record's own fields, not one
		// of the tagged members.
		userPresenter = new ActivityUserViewHolder(userView, activityInfo.getMember());
		userPresenter.init();
	}

	@Override
	protected final void initViews(View root) {
		userView = (NdActivityUserView) findViewById(Res.id.uap_addresser_user);
		descriptionView = (NdActivityDescriptionPlusImageView) findViewById(Res.id.uap_addresser_description);
		actionButton = (Button) findViewById(Res.id.uap_addresser_action);
	}

	private void setupDescription() {

		// Tag activities get an image binder over ActivityTagInfo, and the action types get an
		// image loader over ActivityActionInfo. Each cast holds because ActivityHelper builds
		// exactly these subclasses for these types. Any other type leaves descriptionPresenter
		// null, so nothing is bound.
		switch (activityInfo.getType()) {
			case ActivityInfo.TYPE_TAG:
				descriptionPresenter = new ActivityDescriptionImageBinder(descriptionView,
								new EntryFieldItem(this, (ActivityTagInfo) activityInfo));
				break;
			case ActivityInfo.TYPE_ACTION:
			case ActivityInfo.TYPE_EXT_F:
			case ActivityInfo.TYPE_ACTION_ALT:
			case ActivityInfo.TYPE_EXT_G:
			case ActivityInfo.TYPE_ACTION_EXT:
				descriptionPresenter = new ActivityDescriptionImageLoader(descriptionView,
								new ProfileFieldItem(this, (ActivityActionInfo) activityInfo));

				break;
			default:
				break;
		}
		if (descriptionPresenter != null) {
			descriptionPresenter.bindData();
		}
	}

	private void setupActionButton() {
		switch (activityInfo.getType()) {
			case ActivityInfo.TYPE_TAG:
				List<ActivityMember> tags = ((ActivityTagInfo) activityInfo).getTags();
				// The button names the first tagged member and opens that member on click; a null
				// or empty list hides the button but keeps its space, because it is INVISIBLE
				// rather than GONE.
				if (tags != null && tags.size() > 0) {
					ActivityMember user = tags.get(0);
					String format = super.getContext().getString(Res.string.uap_activity_tag);
					actionButton.setText(String.format(format, user.getDisplayName()));

					actionButton.setOnClickListener(new LinkClickListener2(this, user));
				} else {
					actionButton.setVisibility(View.INVISIBLE);
				}
				break;
			case ActivityInfo.TYPE_ACTION:
			case ActivityInfo.TYPE_EXT_F:
			case ActivityInfo.TYPE_ACTION_ALT:
			case ActivityInfo.TYPE_EXT_G:
			case ActivityInfo.TYPE_ACTION_EXT:
				String format = super.getContext().getString(Res.string.uap_activity_action);
				List<ActivityActionItem> actions = ((ActivityActionInfo) activityInfo).getActions();
				if (actions != null && actions.size() > 0) {
					ActivityActionItem action = actions.get(0);
					actionButton.setText(String.format(format, action.getLabel()));

					// A disabled item gets no listener and the button is turned off; only the
					// first action is shown, even when several were parsed.
					if (action.isEnabled()) {
						actionButton.setOnClickListener(new ProfileLinkClickListener(this, action));
					} else {
						actionButton.setEnabled(false);
					}
				} else {
					actionButton.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				// Plain and unknown types carry no action, so the button is hidden.
				actionButton.setVisibility(View.INVISIBLE);
				break;
		}
	}

	private void restoreActivityInfo() {
		ProtocolPacket bundle = ActivityLauncher.getPacket(3017);
		if (bundle != null) {
			activityInfo = (ActivityInfo) bundle.getParam(TAG);
		}
		// The packet is removed whether or not it was found, so each stored activity is read at
		// most once; on a later show, activityInfo keeps its earlier value.
		ActivityLauncher.removePacket(3017);
	}

	@Override
	protected final void onShow(boolean sucess, int errCode) {
		// On failure nothing is restored and the packet stays stored.
		if (sucess) {
			restoreActivityInfo();
			if (activityInfo != null) {
				setupUserView();
				setupDescription();
				setupActionButton();
			}
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(Res.layout.uap_addresser_view, null);
	}
}
