package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class ReplyHandlerA implements CallbackChain.ProgressListener {
	final PhoneVerifyRequest owner;

	ReplyHandlerA(PhoneVerifyRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			PhoneVerifyRequest.handleResult(owner, requestId);
		}
	}
}
