/*
 * When userArg equals the RechargeRecordTask's request id and the status is nonzero, reports raw
 * code -2 with its buildPageList result.
 */
package com.nd.commplatform.request;

final class StatusRelayB implements CallbackChain.ErrorListener {
	final RechargeRecordTask task;

	StatusRelayB(RechargeRecordTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int userArg, int callbackStatus) {
		if (userArg == task.requestId && callbackStatus != 0) {
			task.notifyResult(task.response, -2, task.buildPageList());
		}
	}
}
