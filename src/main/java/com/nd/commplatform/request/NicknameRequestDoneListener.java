/*
 * Calls the owning UserInfoRequest2's checkCallerStack with the callback id, only when that id
 * equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class NicknameRequestDoneListener implements
		CallbackChain.ProgressListener {
	
	final UserInfoRequest2 owner;
	NicknameRequestDoneListener(final UserInfoRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
