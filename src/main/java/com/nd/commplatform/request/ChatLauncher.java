package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdBaseUserInfo;

/**
 * Opens the chat page (113) with a user known by uin; the page reads the user from packet 3011.
 */
final class ChatLauncher {

	static void openChat(String uin) {
		NdBaseUserInfo userInfo = new NdBaseUserInfo();
		userInfo.setUserId(uin);
		ProtocolPacket packet = new ProtocolPacket(3011);
		packet.putParam("ndBaseUserInfo", userInfo);
		ActivityLauncher.launch(113, packet);
	}
}
