/*
 * Running it sets ClientState.loggedIn to false and nulls ClientState.sessionToken, without
 * touching its owner.
 */
package com.nd.commplatform.request;

final class NicknameSecureRequestResetTask implements Runnable {

	final FriendListRequest owner;
	NicknameSecureRequestResetTask(final FriendListRequest owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		ClientState.loggedIn = false;
		ClientState.sessionToken = null;
	}
}
