package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the message page (MessageMainView, 110) for an app from outside the platform activity.
 */
public class MessageHelper {

	public static final String APP_KEY = "AppId";

	public static void open(Context context, String appId) {
		ProtocolPacket packet = new ProtocolPacket(110);
		packet.putParam(APP_KEY, appId);
		ActivityLauncher.launch(context, 0, 110, packet);
	}
}
