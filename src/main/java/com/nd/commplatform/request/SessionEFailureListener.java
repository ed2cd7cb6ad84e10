/*
 * Reports a nonzero error on the owner's current requestId as -2, with owner.response and a null
 * result; other events are ignored.
 */
package com.nd.commplatform.request;

final class SessionEFailureListener implements CallbackChain.ErrorListener {
	final LeaderBoardListRequest owner;

	SessionEFailureListener(LeaderBoardListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int errorCode) {
		if (id == owner.requestId && errorCode != 0) {
			owner.notifyResult(owner.response, -2, null);
		}

	}
}
