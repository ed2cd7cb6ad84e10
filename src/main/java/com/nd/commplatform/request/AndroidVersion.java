package com.nd.commplatform.request;

import android.content.Context;

/**
 * Helpers about the device's screen and the texts the platform checks.
 */
public class AndroidVersion {

	/** A length in dip as pixels of this screen, rounded to the nearest pixel. */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** A password the platform takes: 6 to 12 letters or digits. */
	public static boolean isValidPassword(String password) {
		return password != null && password.matches("[0-9A-Za-z]{6,12}");
	}
}
