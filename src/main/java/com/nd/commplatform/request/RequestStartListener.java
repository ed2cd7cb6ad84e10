package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class RequestStartListener implements CallbackChain.ProgressListener {
	final LoginRequest owner;

	RequestStartListener(LoginRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			LoginRequest.access$4200(owner, requestId);
		}
	}
}
