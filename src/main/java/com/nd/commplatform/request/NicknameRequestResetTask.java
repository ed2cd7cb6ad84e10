/*
 * Running it sets ClientState.loggedIn to false and nulls ClientState.sessionToken, without
 * touching its owner.
 */
package com.nd.commplatform.request;

final class NicknameRequestResetTask implements Runnable {

	final UserInfoRequest2 owner;
	NicknameRequestResetTask(final UserInfoRequest2 owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		ClientState.loggedIn = false;
		ClientState.sessionToken = null;
	}
}
