/*
 * When userArg equals the PhoneVerifyRequest2's request id and the status is nonzero, reports raw
 * code -2 with null data.
 */
package com.nd.commplatform.request;

final class StatusRelayF implements CallbackChain.ErrorListener {
	final PhoneVerifyRequest2 task;

	StatusRelayF(PhoneVerifyRequest2 task) {
		this.task = task;
	}

	@Override
	public final void onError(int userArg, int callbackStatus) {
		if (userArg == task.requestId && callbackStatus != 0) {
			task.notifyResult(task.response, -2, null);
		}
	}
}
