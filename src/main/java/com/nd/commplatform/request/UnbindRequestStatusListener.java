/*
 * When the status is non-zero and the id matches the owner's current requestId, reports result -2
 * to the FriendAppPageRequest with createPageList's result.
 */
package com.nd.commplatform.request;

final class UnbindRequestStatusListener implements
		CallbackChain.SuccessListener {
	
	final FriendAppPageRequest owner;
	UnbindRequestStatusListener(final FriendAppPageRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (status != 0) {
			if (requestId == owner.requestId) {
				owner.notifyResult(owner.response, -2, owner.createPageList());
			}
		}
	}
}
