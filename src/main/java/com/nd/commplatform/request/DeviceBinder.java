package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens a leaderboard of the signed-in user: the platform shows its leaderboards as web pages, so
 * the board id and the user travel to the web container, page 1011, in a packet under its code.
 */
public class DeviceBinder {

	static final int WEB_CONTAINER = 1011;

	public static void bind(Context context, String leaderboardId, String uin) {
		ProtocolPacket packet = new ProtocolPacket(WEB_CONTAINER);
		packet.putParam("leaderboardId", leaderboardId);
		packet.putParam("uin", uin);
		ActivityLauncher.launch(context, -1, WEB_CONTAINER, packet);
	}
}
