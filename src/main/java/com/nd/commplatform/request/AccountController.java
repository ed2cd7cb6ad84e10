package com.nd.commplatform.request;

import android.content.Context;

/**
 * The user's own profile page, page 1108 in the settings category (4).
 */
public class AccountController {

	public static void open(Context context) {
		ActivityLauncher.launch(context, 4, 1108, null);
	}
}
