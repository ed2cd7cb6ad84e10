package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps across starts that a signed-in session exists and the login type it was made with. After
 * an account login (onLoggedIn) the account and its login token are also kept as the sign-in the
 * next start may make by itself (LoginPrefs), when the server gave a token.
 */
public class SessionHelper {

	private static final String PREFS = "nd_session";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void markActive(Context context) {
		prefs(context).edit().putBoolean("active", true).putInt("type", ClientState.loginType).commit();
	}

	/** After a login with account and password. */
	public static void onLoggedIn(Context context) {
		String token = ClientState.loginToken;
		boolean canSignIn = token != null && token.length() > 0;
		LoginPrefs.saveUserName(context, ClientState.accountName);
		LoginPrefs.saveAutoLoginSign(context, canSignIn ? token : "");
		LoginPrefs.saveAutoLogin(context, canSignIn);
		markActive(context);
	}

	/** After a login with a stored sign. */
	public static void saveSession(Context context) {
		markActive(context);
	}

	/** After a login over the login service. */
	public static void refreshSession(Context context) {
		markActive(context);
	}

	/** The login type of the session kept. */
	public static int getSession(Context context) {
		return prefs(context).getInt("type", 0);
	}

	public static boolean isActive(Context context) {
		return prefs(context).getBoolean("active", false);
	}

	/** The session ended (logout): the next start signs in again. */
	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}
}
