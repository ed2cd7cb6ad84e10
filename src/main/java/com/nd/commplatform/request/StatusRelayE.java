/*
 * When userArg equals the VersionDataRequest's request id and the status is nonzero, reports raw
 * code -2 with null data.
 */
package com.nd.commplatform.request;

final class StatusRelayE implements CallbackChain.ErrorListener {
	final VersionDataRequest task;

	StatusRelayE(VersionDataRequest task) {
		this.task = task;
	}

	@Override
	public final void onError(int userArg, int callbackStatus) {
		if (userArg == task.requestId && callbackStatus != 0) {
			task.notifyResult(task.response, -2, null);
		}
	}
}
