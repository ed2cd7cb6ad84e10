/*
 * Calls the owning StrangerListRequest's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class PlatformRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final StrangerListRequest owner;
	PlatformRequestDoneListener(final StrangerListRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
