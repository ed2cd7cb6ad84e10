/*
 * Reports result -2 with null data to the owning UserInfoRequest2 when the callback id matches its
 * current requestId and the status is non-zero.
 */
package com.nd.commplatform.request;

final class NicknameRequestErrorListener implements
		CallbackChain.ErrorListener {
	
	final UserInfoRequest2 owner;
	NicknameRequestErrorListener(final UserInfoRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (requestId == owner.requestId) {
			if (status != 0) {
				owner.notifyResult(owner.response, -2, null);
			}
		}
	}
}
