/*
 * Calls the owning FriendAppRequest's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId; other ids are ignored.
 */
package com.nd.commplatform.request;

final class BindRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final FriendAppRequest owner;
	BindRequestDoneListener(final FriendAppRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
