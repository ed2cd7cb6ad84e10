/*
 * When userArg equals the BindPhoneRequest's request id and the status is nonzero, reports raw
 * code -2 with null data.
 */
package com.nd.commplatform.request;

final class StatusRelayL implements CallbackChain.ErrorListener {
	final BindPhoneRequest task;

	StatusRelayL(BindPhoneRequest task) {
		this.task = task;
	}

	@Override
	public final void onError(int userArg, int callbackStatus) {
		if (userArg == task.requestId && callbackStatus != 0) {
			task.notifyResult(task.response, -2, null);
		}
	}
}
