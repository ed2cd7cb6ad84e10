package com.nd.commplatform.entry;

/**
 * 当前登录用户信息。The signed-in user: the uin, the nick name and the account name.
 */
public class NdMyUserInfo {
	String uin;
	String nickName;
	String loginAccount;

	public final String getUin() {
		return uin;
	}

	public final void setUin(String uin) {
		this.uin = uin;
	}

	public final String getNickName() {
		return nickName;
	}

	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public final String getLoginAccount() {
		return loginAccount;
	}

	public final void setUserName(String loginAccount) {
		this.loginAccount = loginAccount;
	}
}
