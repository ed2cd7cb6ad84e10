package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class OnSuccessHandler implements CallbackChain.ProgressListener {
	final RequestTask owner;

	OnSuccessHandler(RequestTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			RequestTask.deliverResult(owner, requestId);
		}
	}
}
