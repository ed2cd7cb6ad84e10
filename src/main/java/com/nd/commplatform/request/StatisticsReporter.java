package com.nd.commplatform.request;

/**
 * The results the SDK's flows leave for the game until its screens close: slot 1 holds the result
 * of a login, slot 2 that of a payment, slot 3 that of the login's account step. The screens hand
 * them on through NdMiscCallbackListener. Changes to the user's information are marked in flags
 * (1 password, 2 user information) until prepare turns them into pendingUserInfoChange.
 */
public class StatisticsReporter {

	public static int flags;
	public static int pendingUserInfoChange;

	private static final int[] results = new int[4];
	private static final boolean[] pending = new boolean[4];

	/** Leaves the result of a flow; a later result of the same flow replaces it. */
	public static void report(int slot, int result) {
		results[slot] = result;
		pending[slot] = true;
	}

	public static boolean hasPending(int slot) {
		return pending[slot];
	}

	public static int getResult(int slot) {
		return results[slot];
	}

	public static void clear(int slot) {
		pending[slot] = false;
		results[slot] = 0;
	}

	/** Drops every result left. */
	public static void flush() {
		for (int slot = 0; slot < pending.length; slot++) {
			clear(slot);
		}
	}

	/** Turns the marked changes into the change the screens report. */
	public static void prepare() {
		if (flags != 0) {
			pendingUserInfoChange = flags;
			flags = 0;
		}
	}
}
