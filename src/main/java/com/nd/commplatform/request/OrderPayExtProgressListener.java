package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class OrderPayExtProgressListener implements CallbackChain.ProgressListener {
	final OrderPayExtRequest owner;

	OrderPayExtProgressListener(OrderPayExtRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestSerial) {
			owner.checkCallerStack(requestId);
		}
	}
}
