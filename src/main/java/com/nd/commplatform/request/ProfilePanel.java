package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the page of a user already known to the platform (UserInfoContent, 3009) from outside the
 * platform activity.
 */
public class ProfilePanel {

	public static void open(String uin, Context context) {
		ProtocolPacket packet = new ProtocolPacket(3006);
		packet.putParam("Uin", uin);
		ActivityLauncher.launch(context, 1, 3009, packet);
	}
}
