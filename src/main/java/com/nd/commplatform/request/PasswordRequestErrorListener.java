/*
 * Reports result -2 with null data to the owning AppVersionRequest when the callback id matches
 * its current requestId and the status is non-zero.
 */
package com.nd.commplatform.request;

final class PasswordRequestErrorListener implements
		CallbackChain.ErrorListener {
	
	final AppVersionRequest owner;
	PasswordRequestErrorListener(final AppVersionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (requestId == owner.requestId) {
			if (status != 0) {
				owner.notifyResult(owner.response, -2, null);
			}
		}
	}
}
