package com.nd.commplatform.request;

/**
 * Where the pay flow stands for the pay screens: -3 when the balance is short and the user is
 * sent to recharge first.
 */
public class LoginState {

	private static int state;

	public static void setState(int value) {
		state = value;
	}
}
