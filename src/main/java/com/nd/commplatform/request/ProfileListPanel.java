package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the friends page in the platform activity, from outside it: the root page of the friends
 * category.
 */
public class ProfileListPanel {

	public static void open(Context context) {
		ActivityLauncher.launch(context, 1, -1, null);
	}
}
