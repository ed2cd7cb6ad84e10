package com.nd.commplatform.request;

import android.content.Context;

/**
 * The user name whose information was last fetched, kept in the app's preferences when asked to
 * remember it.
 */
public class UserNameStore {

	private static final String PREFS = "nd_user_name";

	public static void save(Context context, String userName, boolean remember) {
		if (remember) {
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("userName", userName).commit();
		}
	}

	public static void clear(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
