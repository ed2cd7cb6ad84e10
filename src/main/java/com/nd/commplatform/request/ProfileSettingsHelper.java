package com.nd.commplatform.request;

/**
 * Opens, from a user's profile page (103), the page where one writes the user a message
 * (FriendAddHelper, 115); the uin travels in packet 115.
 */
final class ProfileSettingsHelper {

	static void open(String uin) {
		ProtocolPacket packet = new ProtocolPacket(115);
		packet.putParam("uin", uin);
		ActivityLauncher.launch(115, packet);
	}
}
