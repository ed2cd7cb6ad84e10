package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class PurchaseSuccessCallback implements CallbackChain.ProgressListener {
	final PurchaseRequest owner;

	PurchaseSuccessCallback(PurchaseRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
