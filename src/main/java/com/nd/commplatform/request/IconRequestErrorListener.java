/*
 * Reports result -2 to the owning FriendListRequest2, with the page list it builds, when the id
 * matches its current requestId and the status is non-zero.
 */
package com.nd.commplatform.request;

final class IconRequestErrorListener implements
		CallbackChain.ErrorListener {
	
	final FriendListRequest2 owner;
	IconRequestErrorListener(final FriendListRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (requestId == owner.requestId) {
			if (status != 0) {
				owner.notifyResult(owner.response, -2, owner.buildPageList());
			}
		}
	}
}
