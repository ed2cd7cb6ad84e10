package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the friends page (114) in the platform activity, from outside it.
 */
public class ProfileListPanel {

	public static void open(Context context) {
		ActivityLauncher.launch(context, 1, 114, null);
	}
}
