package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class CallbackOne implements CallbackChain.ProgressListener {
	final RecordListRequest owner;

	CallbackOne(RecordListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
