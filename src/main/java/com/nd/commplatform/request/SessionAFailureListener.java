/*
 * Reports a nonzero error on the owner's current requestId as code -2 via notifyResult; other ids
 * and code 0 are ignored.
 */
package com.nd.commplatform.request;

final class SessionAFailureListener implements CallbackChain.ErrorListener {
	final GenericRequest owner;

	SessionAFailureListener(GenericRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int errorCode) {
		if (id == owner.requestId && errorCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
