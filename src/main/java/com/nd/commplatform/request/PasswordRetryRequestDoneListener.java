/*
 * Calls the owning FriendPermissionRequest's checkCallerStack with the callback id, only when that
 * id equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class PasswordRetryRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final FriendPermissionRequest owner;
	PasswordRetryRequestDoneListener(final FriendPermissionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
