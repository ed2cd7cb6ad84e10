/*
 * Reports result -2 with null data to the owning RemarkRequest when the status is non-zero and the
 * id matches its current requestId.
 */
package com.nd.commplatform.request;

final class NicknameRetryRequestStatusListener implements
		CallbackChain.SuccessListener {
	
	final RemarkRequest owner;
	NicknameRetryRequestStatusListener(final RemarkRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (status != 0) {
			if (requestId == owner.requestId) {
				owner.notifyResult(owner.response, -2, null);
			}
		}
	}
}
