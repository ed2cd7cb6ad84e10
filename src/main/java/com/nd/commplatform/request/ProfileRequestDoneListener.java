/*
 * Calls the owning UinNoteRequest's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class ProfileRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final UinNoteRequest owner;
	ProfileRequestDoneListener(final UinNoteRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
