package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class Data2SuccessListener implements CallbackChain.ProgressListener {
	final DataRequest2 owner;

	Data2SuccessListener(DataRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
