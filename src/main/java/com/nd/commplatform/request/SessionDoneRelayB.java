/*
 * When the progress id matches the RechargeRecordTask's request id, passes that id to its
 * checkCallerStack; other ids are ignored.
 */
package com.nd.commplatform.request;

final class SessionDoneRelayB implements CallbackChain.ProgressListener {
	final RechargeRecordTask task;

	SessionDoneRelayB(RechargeRecordTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int userArg) {
		if (userArg == task.requestId) {
			task.checkCallerStack(userArg);
		}
	}
}
