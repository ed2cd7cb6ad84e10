package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class ProductUseSuccessListener implements CallbackChain.ProgressListener {
	final ProductUseRequest owner;

	ProductUseSuccessListener(ProductUseRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
