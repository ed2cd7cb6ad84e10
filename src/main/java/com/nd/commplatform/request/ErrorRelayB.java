/*
 * On a nonzero status for the task's own request id, reports raw code -2 with the last response
 * and the task's buildPageList result.
 */
package com.nd.commplatform.request;

final class ErrorRelayB implements CallbackChain.SuccessListener {
	final RechargeRecordTask task;

	ErrorRelayB(RechargeRecordTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int userArg, int statusCode) {
		if (statusCode != 0 && userArg == task.requestId) {
			task.notifyResult(task.response, -2, task.buildPageList());
		}
	}
}
