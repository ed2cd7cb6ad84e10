/*
 * Reports result -2 with null data to the owning PortraitRequest when the callback id matches its
 * current requestId and the status is non-zero.
 */
package com.nd.commplatform.request;

final class PasswordSecureRequestErrorListener implements
		CallbackChain.ErrorListener {
	
	final PortraitRequest owner;
	PasswordSecureRequestErrorListener(final PortraitRequest owner) {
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
