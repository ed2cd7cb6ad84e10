package com.nd.commplatform.request;

/**
 * Opens the list of the platform's users for "who plays" on an app's web page: the stranger list
 * (3002), with the app in a packet under its code.
 */
final class WhoPlayActions {

	static void openWhoPlays(int appId) {
		ProtocolPacket packet = new ProtocolPacket(3002);
		packet.putParam(InfoHolder.APP_KEY, Integer.valueOf(appId));
		ActivityLauncher.launch(3002, packet);
	}
}
