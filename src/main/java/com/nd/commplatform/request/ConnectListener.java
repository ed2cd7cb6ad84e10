package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class ConnectListener implements CallbackChain.ProgressListener {
	final HelpRequest owner;

	ConnectListener(HelpRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			HelpRequest.onRequestFinished(owner, requestId);
		}
	}
}
