package com.nd.commplatform.request;

import com.nd.commplatform.entry.NdBuyInfo;

/**
 * Where the pay flow stands for the pay screens: -3 when the balance is short and the user is
 * sent to recharge first.
 */
public class LoginState {

	private static int state;

	public static void setState(int value) {
		state = value;
	}

	/** A purchase waits while the user recharges. */
	public static boolean hasBuyInfo() {
		return state == -3;
	}

	/** The purchase the pay screens were started for. */
	public static NdBuyInfo getBuyInfo() {
		return (NdBuyInfo) ActivityLauncher.getIntent().getParcelableExtra("productInfo");
	}

	/**
	 * Ends the waiting purchase: the platform screens close, and the game's pay listener hears the
	 * result left for it.
	 */
	public static void finish() {
		state = 0;
		ActivityLauncher.finish();
	}
}
