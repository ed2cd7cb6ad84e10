/*
 * Collects sign-in choices field by field. Each setter only overwrites its own field and nothing
 * links them, so useAccount can be true while account is still null.
 */
package com.nd.commplatform.entry;

/**
 * How the stored account signs in: by account and password, and whether automatically.
 */
public class NdLoginConfig {
	boolean useAccount;
	boolean usePassword;
	String account;
	/**
	 * Kept as a plain String and handed back unchanged by getPassword.
	 */
	String password;
	boolean autoLogin;

	public final void setUseAccount(boolean useAccount) {
		this.useAccount = useAccount;
	}

	public final void setUsePassword(boolean usePassword) {
		this.usePassword = usePassword;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getAccount() {
		return account;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final String getPassword() {
		return password;
	}

	public final void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public final boolean isAutoLogin() {
		return autoLogin;
	}
}
