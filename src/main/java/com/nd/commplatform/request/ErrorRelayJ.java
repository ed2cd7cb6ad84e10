/*
 * On a nonzero status for the ChangePasswordRequest's own request id, reports raw code -2 with the
 * last response and null data.
 */
package com.nd.commplatform.request;

final class ErrorRelayJ implements CallbackChain.SuccessListener {
	final ChangePasswordRequest task;

	ErrorRelayJ(ChangePasswordRequest task) {
		this.task = task;
	}

	@Override
	public final void onError(int userArg, int statusCode) {
		if (statusCode != 0 && userArg == task.requestId) {
			task.notifyResult(task.response, -2, null);
		}
	}
}
