package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the page of a user to invite (UserInfoContent, 3009) in the platform activity, from outside
 * it; the app the invitation is for travels with the uin.
 */
public class InfoHolder {

	public static final String APP_KEY = "AppId";

	public static void open(Context context, String uin, int appId) {
		ProtocolPacket packet = new ProtocolPacket(3006);
		packet.putParam("Uin", uin);
		packet.putParam(APP_KEY, Integer.valueOf(appId));
		ActivityLauncher.launch(context, 1, 3009, packet);
	}

	/** A user's achievements (AchieveHolder, 106), titled with the name when one is given. */
	public static void open(String name, String uin) {
		AchieveHolder.open(name, uin);
	}
}
