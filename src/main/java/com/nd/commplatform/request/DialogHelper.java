package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the platform screens from the game for a part that needs them.
 */
public class DialogHelper {

	/**
	 * Nobody is signed in: the sign-in screens open.
	 */
	public static void show(Context context) {
		ActivityLauncher.launchLogin(context, false, null);
	}

	/**
	 * Opens page code on its own in the control center.
	 */
	public static void showPage(Context context, int code) {
		ActivityLauncher.launch(context, -1, code, null);
	}
}
