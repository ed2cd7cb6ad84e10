package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class ConfigConnectListener implements CallbackChain.ProgressListener {
	final InitRequest owner;

	ConfigConnectListener(InitRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			InitRequest.onRequestFinished(owner, requestId);
		}
	}
}
