package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens a leaderboard of this app on the leaderboards page, 107: the app id and the board id
 * travel in packet 107. The signed-in user's uin is handed in as well; the page lists the whole
 * board.
 */
public class DeviceBinder {

	public static void bind(Context context, String leaderboardId, String uin) {
		ProtocolPacket packet = new ProtocolPacket(107);
		packet.putParam(IconViewHolder.APP_KEY, Integer.valueOf(ImageLoader.getInstance().getAppId()));
		packet.putParam(IconViewHolder.BOARD_KEY, leaderboardId);
		ActivityLauncher.launch(context, -1, 107, packet);
	}
}
