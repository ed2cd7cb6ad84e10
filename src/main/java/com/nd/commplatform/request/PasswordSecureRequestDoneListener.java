/*
 * Calls the owning PortraitRequest's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId; others are ignored.
 */
package com.nd.commplatform.request;

final class PasswordSecureRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final PortraitRequest owner;
	PasswordSecureRequestDoneListener(final PortraitRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
