package com.nd.commplatform.request;

/**
 * Checks an account name a player types to register: 0 when the platform takes it, otherwise
 * why not.
 */
final class InputValidator {

	static final int OK = 0;
	static final int EMPTY = 1;
	static final int TOO_LONG = 2;
	static final int BAD_CHARACTER = 3;

	/** The longest account name, as AccountRegisterContent's MAX_LENGTH. */
	private static final int MAX_LENGTH = 40;

	/** An account is 1 to 40 letters, digits or underscores. */
	static int check(String account) {
		if (account == null || account.length() == 0) {
			return EMPTY;
		}
		if (account.length() > MAX_LENGTH) {
			return TOO_LONG;
		}
		return account.matches("[0-9A-Za-z_]+") ? OK : BAD_CHARACTER;
	}
}
