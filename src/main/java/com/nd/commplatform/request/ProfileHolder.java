package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens a user's achievements in an app (AchieveHolder, 106) from outside the platform activity.
 */
public class ProfileHolder {

	public static void open(Context context, String uin, int appId) {
		ProtocolPacket packet = new ProtocolPacket(106);
		packet.putParam(AchieveHolder.UIN_KEY, uin);
		packet.putParam(AchieveHolder.APP_KEY, Integer.valueOf(appId));
		ActivityLauncher.launch(context, 0, 106, packet);
	}
}
