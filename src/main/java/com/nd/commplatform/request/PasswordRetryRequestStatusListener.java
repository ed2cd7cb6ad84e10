/*
 * Reports result -2 with null data to the owning FriendPermissionRequest when the status is
 * non-zero and the id matches its current requestId.
 */
package com.nd.commplatform.request;

final class PasswordRetryRequestStatusListener implements
		CallbackChain.SuccessListener {
	
	final FriendPermissionRequest owner;
	PasswordRetryRequestStatusListener(final FriendPermissionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (status != 0) {
			if (requestId == owner.requestId) {
				owner.notifyResult(owner.response, -2, null);
			}
		}
	}
}
