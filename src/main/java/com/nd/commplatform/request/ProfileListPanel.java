package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the friends page (114) in the platform activity, from outside it or from its pages.
 */
public class ProfileListPanel {

	public static void open(Context context) {
		ActivityLauncher.launch(context, 1, 114, null);
	}

	/**
	 * Opens the friends page from the platform's pages; with clearTop an open friends page shows
	 * again instead of a new one. The user's own page (101) passes (true, false); what the second
	 * flag chooses is nowhere in the code, so it is not read.
	 */
	public static void open(boolean clearTop, boolean second) {
		ActivityLauncher.showContent(114, clearTop, null);
	}
}
