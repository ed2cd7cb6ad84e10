/*
 * A nonzero error code on the owner's current requestId becomes notifyResult code -2 with a null
 * result; anything else does nothing at all.
 */
package com.nd.commplatform.request;

final class SessionJFailureListener implements CallbackChain.ErrorListener {
	final ThirdPlatformUserListRequest owner;

	SessionJFailureListener(ThirdPlatformUserListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int errorCode) {
		if (id == owner.requestId && errorCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}

	}
}
