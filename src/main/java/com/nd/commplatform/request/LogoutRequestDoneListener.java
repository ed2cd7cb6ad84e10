/*
 * Calls the owning UinListRequest's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId; other ids are ignored.
 */
package com.nd.commplatform.request;

final class LogoutRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final UinListRequest owner;
	LogoutRequestDoneListener(final UinListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
