/*
 * When userArg equals the PrizeRequest's request id and the status is nonzero, reports raw code -2
 * with null data.
 */
package com.nd.commplatform.request;

final class StatusRelayI implements CallbackChain.ErrorListener {
	final PrizeRequest task;

	StatusRelayI(PrizeRequest task) {
		this.task = task;
	}

	@Override
	public final void onError(int userArg, int callbackStatus) {
		if (userArg == task.requestId && callbackStatus != 0) {
			task.notifyResult(task.response, -2, null);
		}
	}
}
