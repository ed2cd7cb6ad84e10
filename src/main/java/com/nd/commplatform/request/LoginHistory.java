package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The accounts that signed in on this device with their login tokens, newest first, kept in the
 * app's preferences; an account that signs in again moves to the front.
 */
public class LoginHistory {

	private static final String PREFS = "nd_login_history";

	/** How many accounts are kept. */
	private static final int MAX = 10;

	public static void add(Context context, String accountName, String loginToken) {
		if (accountName == null || accountName.length() == 0) {
			return;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int count = prefs.getInt("count", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("name.0", accountName);
		editor.putString("token.0", loginToken == null ? "" : loginToken);
		int kept = 1;
		for (int i = 0; i < count && kept < MAX; i++) {
			String name = prefs.getString("name." + i, null);
			if (name != null && !name.equals(accountName)) {
				editor.putString("name." + kept, name);
				editor.putString("token." + kept, prefs.getString("token." + i, ""));
				kept++;
			}
		}
		editor.putInt("count", kept);
		editor.commit();
	}
}
