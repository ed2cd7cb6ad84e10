/*
 * Calls the owning FriendListRequest's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId; others are ignored.
 */
package com.nd.commplatform.request;

final class NicknameSecureRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final FriendListRequest owner;
	NicknameSecureRequestDoneListener(final FriendListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
