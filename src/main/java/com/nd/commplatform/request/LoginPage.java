package com.nd.commplatform.request;

import android.content.Context;

/**
 * The sign-in screens, opened for a guest who signs in with an account: they start on the login
 * director, which hands over to the account sign-in page; registerMode opens the register page
 * over them instead.
 */
public class LoginPage {

	public static void open(Context context, String userName, boolean registerMode) {
		ActivityLauncher.launchLogin(context, registerMode, userName);
	}
}
