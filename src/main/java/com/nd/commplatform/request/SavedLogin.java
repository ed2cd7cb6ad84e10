package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sign-in a sign-in page keeps for the next one, in the app's preferences: the account, and
 * its password only when the player chose to remember it.
 */
final class SavedLogin {

	private static final String PREFS = "nd_saved_login";

	private final String account;
	private final String password;
	private final boolean passwordSaved;

	private SavedLogin(String account, String password, boolean passwordSaved) {
		this.account = account;
		this.password = password;
		this.passwordSaved = passwordSaved;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The kept sign-in; null when no sign-in was kept. */
	static SavedLogin load(Context context) {
		SharedPreferences p = prefs(context);
		String account = p.getString("account", null);
		if (account == null) {
			return null;
		}
		return new SavedLogin(account, p.getString("password", null), p.getBoolean("passwordSaved", false));
	}

	/** Keeps the account; the password is kept with it when savePassword is set, otherwise forgotten. */
	static void keep(Context context, String account, String password, boolean savePassword) {
		SharedPreferences.Editor editor = prefs(context).edit().putString("account", account)
				.putBoolean("passwordSaved", savePassword);
		if (savePassword) {
			editor.putString("password", password);
		} else {
			editor.remove("password");
		}
		editor.commit();
	}

	final String getAccount() {
		return account;
	}

	final String getPassword() {
		return password;
	}

	final boolean isPasswordSaved() {
		return passwordSaved;
	}
}
