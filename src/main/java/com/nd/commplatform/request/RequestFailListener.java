/*
 * Listener whose onError reports -2 with no data to the task, but only when the result code is
 * nonzero and the request id matches the task's current one.
 */
package com.nd.commplatform.request;

final class RequestFailListener implements CallbackChain.SuccessListener {
	
	RequestFailListener(ThirdAccountRequestTask task) {
		owner = task;
	}

	public final void onError(int requestCode, int resultCode) {
		if (resultCode != 0) {
			if (requestCode == owner.requestId) {
				owner.notifyResult(owner.response, -2, null);
			}
		}
	}

	final ThirdAccountRequestTask owner;
}
