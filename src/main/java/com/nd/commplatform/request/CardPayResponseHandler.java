package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class CardPayResponseHandler implements CallbackChain.ProgressListener {
	final CardPayRequest owner;

	CardPayResponseHandler(CardPayRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			CardPayRequest.access$4200(owner, requestId);
		}
	}
}
