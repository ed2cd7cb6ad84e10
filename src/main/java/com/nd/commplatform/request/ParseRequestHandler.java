package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class ParseRequestHandler implements CallbackChain.ProgressListener {
	final PayForAnotherRequest owner;

	ParseRequestHandler(PayForAnotherRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestSerial) {
			owner.checkCallerStack(requestId);
		}
	}
}
