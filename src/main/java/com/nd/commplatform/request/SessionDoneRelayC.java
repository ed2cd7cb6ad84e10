/*
 * When the progress id matches the FeeRequest2's request id, passes that id to its
 * checkCallerStack; other ids are ignored.
 */
package com.nd.commplatform.request;

final class SessionDoneRelayC implements CallbackChain.ProgressListener {
	final FeeRequest2 task;

	SessionDoneRelayC(FeeRequest2 task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int userArg) {
		if (userArg == task.requestId) {
			task.checkCallerStack(userArg);
		}
	}
}
