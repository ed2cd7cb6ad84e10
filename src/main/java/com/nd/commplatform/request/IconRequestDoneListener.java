/*
 * Forwards a progress callback to the owning FriendListRequest2's handleResponse, only when the
 * callback id equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class IconRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final FriendListRequest2 owner;
	IconRequestDoneListener(final FriendListRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.handleResponse(requestId);
		}
	}
}
