/*
 * A nonzero error code on the owner's current requestId becomes notifyResult code -2 with a null
 * result; anything else does nothing.
 */
package com.nd.commplatform.request;

final class SessionDFailureListener implements CallbackChain.ErrorListener {
	final UserRankPageRequest owner;

	SessionDFailureListener(UserRankPageRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int errorCode) {
		if (id == owner.requestId && errorCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}

	}
}
