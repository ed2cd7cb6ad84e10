/*
 * When the progress id matches the ChangePasswordRequest's request id, passes that id to its
 * checkCallerStack; other ids are ignored.
 */
package com.nd.commplatform.request;

final class SessionDoneRelayJ implements CallbackChain.ProgressListener {
	final ChangePasswordRequest task;

	SessionDoneRelayJ(ChangePasswordRequest task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int userArg) {
		if (userArg == task.requestId) {
			task.checkCallerStack(userArg);
		}
	}
}
