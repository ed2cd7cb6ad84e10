package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class FeeResponseHandler implements CallbackChain.ProgressListener {
	final FeeRequest owner;

	FeeResponseHandler(FeeRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			FeeRequest.handleResponse(owner, requestId);
		}
	}
}
