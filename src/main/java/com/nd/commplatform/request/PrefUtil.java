package com.nd.commplatform.request;

import android.content.Context;

/**
 * Whether the share prompt was shown to an account on this device.
 */
final class PrefUtil {
	private static final String PREFS = "nd_share_prompt";

	static boolean hasPrompted(Context context, String accountKey) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(String.valueOf(accountKey), false);
	}

	static void setPrompted(Context context, String accountKey, boolean prompted) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(accountKey), prompted).commit();
	}
}
