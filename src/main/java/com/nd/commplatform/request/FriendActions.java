package com.nd.commplatform.request;

/**
 * Opens a user's page (UserInfoContent, 3009) from the platform's pages, with the user's uin in a
 * packet under 3006.
 */
final class FriendActions {

	static void openUserProfile(String uin) {
		ProtocolPacket packet = new ProtocolPacket(3006);
		packet.putParam("Uin", uin);
		ActivityLauncher.launch(3009, packet);
	}
}
