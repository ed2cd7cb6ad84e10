package com.nd.commplatform.request;

import android.content.Context;

/**
 * The phone binding asked for by the game with a channel: like the other phone pages it closes the
 * account sign-in page, then opens the binding page where the number is entered, page 4003.
 */
public class ChannelPanel {

	public static void open(Context context, String phoneNumber) {
		ActivityLauncher.closeContent(1004);
		ActivityLauncher.startContent(context, -1, 4003, false, null);
	}
}
