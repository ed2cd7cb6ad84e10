/*
 * Reports result -2 with null data to the owning AppVersionRequest when the status is non-zero and
 * the id matches its current requestId.
 */
package com.nd.commplatform.request;

final class PasswordRequestStatusListener implements
		CallbackChain.SuccessListener {
	
	final AppVersionRequest owner;
	PasswordRequestStatusListener(final AppVersionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (status != 0) {
			if (requestId == owner.requestId) {
				owner.notifyResult(owner.response, -2, null);
			}
		}
	}
}
