/*
 * Reports result -2 to the owning FriendAppPageRequest, with the page list from createPageList,
 * when the id matches and the status is non-zero.
 */
package com.nd.commplatform.request;

final class UnbindRequestErrorListener implements
		CallbackChain.ErrorListener {
	
	final FriendAppPageRequest owner;
	UnbindRequestErrorListener(final FriendAppPageRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (requestId == owner.requestId) {
			if (status != 0) {
				owner.notifyResult(owner.response, -2, owner.createPageList());
			}
		}
	}
}
