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
}
