package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the signed-in user's phone is bound, kept on the device per user so the phone pages
 * know it before the server is asked again.
 */
final class FeatureSwitch {

	private static final String PREFS = "nd_phone_bind";

	private static boolean enabled;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String key() {
		return String.valueOf(ClientState.uin);
	}

	static void load(Context context) {
		enabled = prefs(context).getBoolean(key(), false);
	}

	static boolean isEnabled() {
		return enabled;
	}

	static void setEnabled(Context context, boolean value) {
		enabled = value;
		prefs(context).edit().putBoolean(key(), value).commit();
	}

	static void reset(Context context) {
		enabled = false;
		prefs(context).edit().remove(key()).commit();
	}
}
