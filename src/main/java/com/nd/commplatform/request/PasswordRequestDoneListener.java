/*
 * Calls the owning AppVersionRequest's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class PasswordRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final AppVersionRequest owner;
	PasswordRequestDoneListener(final AppVersionRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
