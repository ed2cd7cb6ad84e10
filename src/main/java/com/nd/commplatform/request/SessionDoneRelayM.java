/*
 * When the progress id matches the task's request id, passes the task and id to
 * PhoneCodeRequest.access$4200; other ids are ignored.
 */
package com.nd.commplatform.request;

final class SessionDoneRelayM implements CallbackChain.ProgressListener {
	final PhoneCodeRequest task;

	SessionDoneRelayM(PhoneCodeRequest task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int userArg) {
		if (userArg == task.requestId) {
			PhoneCodeRequest.access$4200(task, userArg);
		}
	}
}
