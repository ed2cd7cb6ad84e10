/*
 * Error listener for a ThirdAccountRequestTask. When the request id matches the task's current one
 * and the error code is nonzero, it reports -2 with no data.
 */
package com.nd.commplatform.request;

final class RequestErrorListener implements CallbackChain.ErrorListener {
	
	RequestErrorListener(ThirdAccountRequestTask task) {
		owner = task;
	}

	public final void onError(int requestCode, int errorCode) {
		if (requestCode == owner.requestId) {
			if (errorCode != 0) {
				owner.notifyResult(owner.response, -2, null);
			}
		}
	}
	
	final ThirdAccountRequestTask owner;
}
