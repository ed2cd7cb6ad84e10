/*
 * Forwards a progress callback to the owning AppFriendListRequest's handleResponse, but only when
 * the callback id equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class AvatarRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final AppFriendListRequest owner;
	AvatarRequestDoneListener(final AppFriendListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.handleResponse(requestId);
		}
	}
}
