/*
 * onError maps a nonzero status for the owner's current requestId to notifyResult code -2; other
 * ids and status 0 are ignored.
 */
package com.nd.commplatform.request;

final class SessionGStatusListener implements CallbackChain.SuccessListener {
	final RankUploadRequest owner;

	SessionGStatusListener(RankUploadRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int status) {
		if (status != 0 && id == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}

	}
}
