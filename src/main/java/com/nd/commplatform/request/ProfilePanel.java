package com.nd.commplatform.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Page 103: a user's profile with the user's picture, name, details and games, and a message to the
 * user; a user who is no friend can be added as one, a friend deleted. The uin arrives in packet 3006.
 */
public class ProfilePanel extends NdFrameInnerContent {

	/** Opens a user's profile from outside the platform activity. */
	public static void open(String uin, Context context) {
		ActivityLauncher.launch(context, 1, 103, packet(uin));
	}

	/** Opens a user's profile from the platform's pages. */
	static void showProfile(String uin) {
		ActivityLauncher.launch(103, packet(uin));
	}

	private static ProtocolPacket packet(String uin) {
		ProtocolPacket packet = new ProtocolPacket(3006);
		packet.putParam(UserInfoContent.UIN_KEY, uin);
		return packet;
	}

	/** Shows the name of the user whose information came in. */
	static void applyUserInfo(ProfilePanel panel, NdUserInfo info) {
		panel.name = info.getName();
		panel.nickName = info.getNickName();
		// the reply's icon check sum travels in the info's country code
		panel.keyword = info.getCountryCode();
		panel.nameView.setText(panel.nickName);
	}

	String uin;
	String name;
	String nickName;
	/** The icon check sum the news page passes on with the user's activities. */
	String keyword;
	/** Hears the result of deleting the friend. */
	NdCallbackListener callback;
	ImageView avatarView;
	TextView nameView;
	View addButton;
	View deleteButton;
	/** The rows modules 1 and 2 switch: the user's games, and the user's friends as on the own page (101). */
	View primaryModuleSwitch;
	View secondaryModuleSwitch;

	public ProfilePanel(Context context) {
		super(context);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_profile_panel, null);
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
		avatarView = (ImageView) view.findViewById(R.id.nd_profile_avatar);
		nameView = (TextView) view.findViewById(R.id.nd_profile_name);
		addButton = view.findViewById(R.id.nd_profile_add);
		deleteButton = view.findViewById(R.id.nd_profile_delete);
		primaryModuleSwitch = view.findViewById(R.id.nd_profile_apps);
		secondaryModuleSwitch = view.findViewById(R.id.nd_profile_friends);
		view.findViewById(R.id.nd_profile_info).setOnClickListener(new ProfileInfoClickListener(this));
		view.findViewById(R.id.nd_profile_apps).setOnClickListener(new ProfileEditClickListener(this));
		view.findViewById(R.id.nd_profile_news).setOnClickListener(new ProfileSearchClickListener(this));
		view.findViewById(R.id.nd_profile_message).setOnClickListener(new ProfileSettingsClickListener(this));
		view.findViewById(R.id.nd_profile_friends).setOnClickListener(new ProfileFeedbackClickListener(this));
		addButton.setOnClickListener(new ProfileAddFriendClickListener(this));
		deleteButton.setOnClickListener(new ProfileDeleteClickListener(this));
	}

	@Override
	protected final void onShow(boolean resume, int code) {
		if (resume) {
			ProtocolPacket packet = ActivityLauncher.getPacket(3006);
			if (packet != null) {
				uin = (String) packet.getParam(UserInfoContent.UIN_KEY);
			}
			ActivityLauncher.removePacket(3006);
			callback = new ProfileResultCallback(this);
			addCallback(callback);
			ProfileUserInfoCallback userInfoCallback = new ProfileUserInfoCallback(this);
			addCallback(userInfoCallback);
			setLoading(true);
			ImageLoader.requestWithId(uin, 5, getContext(), userInfoCallback);
			ProfileIconCallback2 iconCallback = new ProfileIconCallback2(this);
			addCallback(iconCallback);
			ImageLoader.loadIcon(uin, null, ContextUtil.getDisplayType(getContext()), getContext(), iconCallback);
			ProfileModuleSwitchCallback switchCallback = new ProfileModuleSwitchCallback(this);
			addCallback(switchCallback);
			BalanceManager.getInstance().queryModuleSwitch(getContext(), switchCallback);
		}
		showFriendButtons();
	}

	/** A friend can be deleted, anyone else added. */
	final void showFriendButtons() {
		boolean friend = ImageLoader.isCached(uin);
		addButton.setVisibility(friend ? View.GONE : View.VISIBLE);
		deleteButton.setVisibility(friend ? View.VISIBLE : View.GONE);
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}
}
