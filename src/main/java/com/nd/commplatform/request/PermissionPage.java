package com.nd.commplatform.request;

import android.content.Context;

/**
 * Opens the add-friend permission page (SwitchView, 1110) from outside the platform activity.
 */
public class PermissionPage {

	public static void open(Context context) {
		ActivityLauncher.launch(context, 4, 1110, null);
	}
}
