/*
 * Reports a nonzero error on the owner's current requestId as -2, with owner.response and a null
 * result; other events are ignored.
 */
package com.nd.commplatform.request;

final class SessionMFailureListener implements CallbackChain.ErrorListener {
	final AccountTypesRequest owner;

	SessionMFailureListener(AccountTypesRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int errorCode) {
		if (id == owner.requestId && errorCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}

	}
}
