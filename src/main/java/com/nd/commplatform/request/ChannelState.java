package com.nd.commplatform.request;

/**
 * Whether the game lets the platform offer binding a phone (ndSetShowPhoneBind), and what the
 * signed-in user's phone stands at.
 */
public class ChannelState {

	private static boolean enabled = true;

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	/** The phone pages are not offered: the game switched them off, or no one is signed in. */
	public static boolean isLoggedIn() {
		return !enabled || !ClientState.loggedIn;
	}

	/** The signed-in user has bound a phone. */
	public static boolean isInitialized() {
		return ClientState.phoneNum != null && ClientState.phoneNum.length() > 0;
	}
}
