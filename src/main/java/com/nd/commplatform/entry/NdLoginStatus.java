package com.nd.commplatform.entry;

/**
 * 登录状态。Whether a user is signed in, and how: with an account or as a guest.
 */
public enum NdLoginStatus {
	NotLogined, GuestLogin, AccountLogin
}
