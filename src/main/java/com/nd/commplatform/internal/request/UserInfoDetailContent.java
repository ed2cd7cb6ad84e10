/*
 * openInfoPage stores the uin in a packet under page number 102 and launches that page. The first
 * time the page shows, onShow takes the packet, removes it, and requests the user's details with a
 * UserInfoListener registered on the page. initViews binds the five text views from the inflated
 * layout's ids.
 */
package com.nd.commplatform.internal.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.request.ActivityLauncher;
import com.nd.commplatform.request.ImageLoader;
import com.nd.commplatform.request.ProtocolPacket;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.solsatra.android91.gand.glofta7nd.R;

/**
 * Page 102, opened from the user page (3009) for the user it shows: that user's details as the
 * platform keeps them (nick name, birthday, sex, region and address), filled by UserInfoListener.
 */
public class UserInfoDetailContent extends NdFrameInnerContent {

	TextView nickView;
	TextView birthdayView;
	TextView sexView;
	TextView regionView;
	TextView addressView;

	/**
	 * Both openInfoPage and onShow use this key; if they differed, the uin read back would be
	 * null.
	 */
	public static final String UIN_KEY = "Uin";

	public UserInfoDetailContent(Context context) {
		super(context);
	}

	/** The uin travels in packet 102 under UIN_KEY, and onShow reads it back. */
	public static void openInfoPage(String uin) {
		ProtocolPacket packet = new ProtocolPacket(102);
		packet.putParam(UIN_KEY, uin);
		ActivityLauncher.launch(102, packet);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.nd_user_info_detail, null);
	}

	@Override
	protected final void initFrame() {
		showTitleBar = true;
		showBackButton = true;
		titleText = getContext().getString(R.string.nd_user_info_detail_title);
		showRightButton = false;
		rightButtonText = null;
		rightButtonListener = null;
		showHomeButton = true;
		showBottomBar = false;
	}

	@Override
	protected final void initViews(View view) {
		nickView = (TextView) view.findViewById(R.id.nd_detail_nick);
		birthdayView = (TextView) view.findViewById(R.id.nd_detail_birthday);
		sexView = (TextView) view.findViewById(R.id.nd_detail_sex);
		regionView = (TextView) view.findViewById(R.id.nd_detail_region);
		addressView = (TextView) view.findViewById(R.id.nd_detail_address);
	}

	@Override
	protected final void onShow(boolean firstTime, int code) {
		if (firstTime) {
			ProtocolPacket packet = ActivityLauncher.getPacket(102);
			// With no packet (the page was launched without openInfoPage, or the packet was
			// already taken), no request is made and the views stay empty.
			if (packet == null) {
				return;
			}
			// The packet is removed before the request, so each stored uin is read only once.
			ActivityLauncher.removePacket(102);
			UserInfoListener listener = new UserInfoListener(this);
			addCallback(listener);
			setLoading(true);
			// The cast holds because openInfoPage stores the uin as a String. The 1 is the same
			// value AccountController passes for its own user's details.
			ImageLoader.requestWithId((String) packet.getParam(UIN_KEY), 1, getContext(), listener);
		}
	}

	final void setLoading(boolean loading) {
		showLoading(loading);
	}
}
