package com.nd.commplatform.request;

/**
 * Invites friends to an app from its web page: the friends page (114) opens, where a friend is
 * picked; the app the invitation is for travels in a packet under its code.
 */
final class InviteActions {

	static void sendInvite(int appId) {
		ProtocolPacket packet = new ProtocolPacket(114);
		packet.putParam(InfoHolder.APP_KEY, Integer.valueOf(appId));
		ActivityLauncher.launch(114, packet);
	}
}
