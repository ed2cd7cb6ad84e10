package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the platform's forum and information pages in the web container, page 1011. The address
 * and its page id and tag travel to the container in a packet under the container's code.
 */
public class ForumPage {

	static final int WEB_CONTAINER = 1011;

	final Context context;

	ForumPage(Context context) {
		this.context = context;
	}

	public static void open(String url, int pid, String tag, Context context) {
		ActivityLauncher.launch(context, -1, WEB_CONTAINER, packet(url, pid, tag));
	}

	/**
	 * The forum of appId, over the page showing now.
	 */
	public static void openBbs(String appId) {
		ProtocolPacket packet = packet(null, 0, null);
		packet.putParam("appId", appId);
		ActivityLauncher.launch(WEB_CONTAINER, packet);
	}

	public final void openForum(String url) {
		ActivityLauncher.launch(WEB_CONTAINER, packet(url, 0, null));
	}

	static ProtocolPacket packet(String url, int pid, String tag) {
		ProtocolPacket packet = new ProtocolPacket(WEB_CONTAINER);
		packet.putParam("url", url);
		packet.putParam("pid", Integer.valueOf(pid));
		packet.putParam("tag", tag);
		return packet;
	}
}
