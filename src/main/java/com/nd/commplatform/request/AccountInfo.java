package com.nd.commplatform.request;

/**
 * An account this device keeps (AccountStore.getInfo): the account to sign in with, "" when it
 * cannot sign in by itself, and its kept sign, which signs in in place of the password.
 */
final class AccountInfo {
	private final String account;
	private final String password;

	AccountInfo(String account, String password) {
		this.account = account;
		this.password = password;
	}

	final String getAccount() {
		return account;
	}

	final String getPassword() {
		return password;
	}

	/** Whether a sign is kept, which signs in in place of the password. */
	final boolean isPasswordSaved() {
		return password != null && password.length() > 0;
	}
}
