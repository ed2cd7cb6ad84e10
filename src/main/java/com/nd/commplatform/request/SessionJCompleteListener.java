/*
 * Hands a progress event on the owner's current requestId to the owner's checkCallerStack; events
 * carrying any other id are ignored.
 */
package com.nd.commplatform.request;

final class SessionJCompleteListener implements CallbackChain.ProgressListener {
	final ThirdPlatformUserListRequest owner;

	SessionJCompleteListener(ThirdPlatformUserListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int id) {
		if (id == owner.requestId) {
			owner.checkCallerStack(id);
		}

	}
}
