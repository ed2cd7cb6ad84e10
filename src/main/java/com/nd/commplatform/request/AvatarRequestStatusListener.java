/*
 * When the status is non-zero and the id matches the owner's current requestId, reports result -2
 * to the AppFriendListRequest together with its built page list.
 */
package com.nd.commplatform.request;

final class AvatarRequestStatusListener implements
		CallbackChain.SuccessListener {
	
	final AppFriendListRequest owner;
	AvatarRequestStatusListener(final AppFriendListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (status != 0) {
			if (requestId == owner.requestId) {
				owner.notifyResult(owner.response, -2, owner.buildPageList());
			}
		}
	}
}
