/*
 * Wraps a single user info object by reference; getUserInfo returns null until it is set.
 */
package com.nd.commplatform.entry;

/**
 * The signed-in user's details.
 */
public class NdMyUserInfoDetail {
	NdUserInfo userInfo;

	public final void setUserInfo(NdUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public final NdUserInfo getUserInfo() {
		return userInfo;
	}
}
