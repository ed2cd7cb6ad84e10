package com.nd.commplatform.request;

/**
 * The last login as LoginPrefs mirrors it: the user name, the auto-login sign, whether the
 * password is saved and auto login is on, and the SIM it was made with. A user name of "" means no
 * login is mirrored, and LoginPrefs then reads its preferences instead.
 */
final class LoginState3 {

	private String userName;
	private String autoLoginSign;
	private boolean autoLogin;
	private boolean savePassword;
	private String simNum;

	LoginState3(Object source) {
	}

	final void init() {
		userName = "";
		autoLoginSign = "";
		autoLogin = false;
		savePassword = false;
		simNum = "";
	}

	final boolean save() {
		return true;
	}

	final String getUserName() {
		return userName;
	}

	final void setUserName(String userName) {
		this.userName = userName == null ? "" : userName;
	}

	final String getAutoLoginSign() {
		return autoLoginSign;
	}

	final void setAutoLoginSign(String autoLoginSign) {
		this.autoLoginSign = autoLoginSign;
	}

	final boolean isAutoLogin() {
		return autoLogin;
	}

	final void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	final boolean isSavePassword() {
		return savePassword;
	}

	final void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}

	final void setSimNum(String simNum) {
		this.simNum = simNum;
	}
}
