/*
 * When the progress id matches the task's request id, passes the task and id to
 * VerifyCodeRequest.access$4200; other ids are ignored.
 */
package com.nd.commplatform.request;

final class SessionDoneRelayN implements CallbackChain.ProgressListener {
	final VerifyCodeRequest task;

	SessionDoneRelayN(VerifyCodeRequest task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int userArg) {
		if (userArg == task.requestId) {
			VerifyCodeRequest.access$4200(task, userArg);
		}
	}
}
