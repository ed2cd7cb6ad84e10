package com.nd.commplatform.request;

/**
 * A nonzero status for the owner's current request is reported as -2; status 0 is ignored.
 */
final class OrderPayExtErrorListener implements CallbackChain.ErrorListener {
	final OrderPayExtRequest owner;

	OrderPayExtErrorListener(OrderPayExtRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (status != 0 && requestId == owner.requestSerial) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
