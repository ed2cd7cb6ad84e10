/*
 * onError maps a nonzero status for the owner's current requestId to notifyResult code -2; other
 * ids and status 0 are ignored.
 */
package com.nd.commplatform.request;

final class SessionIStatusListener implements CallbackChain.SuccessListener {
	final ContentImageRequest owner;

	SessionIStatusListener(ContentImageRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int status) {
		if (status != 0 && id == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}

	}
}
