/*
 * When the progress id matches the PhoneVerifyRequest2's request id, passes that id to its
 * checkCallerStack; other ids are ignored.
 */
package com.nd.commplatform.request;

final class SessionDoneRelayF implements CallbackChain.ProgressListener {
	final PhoneVerifyRequest2 task;

	SessionDoneRelayF(PhoneVerifyRequest2 task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int userArg) {
		if (userArg == task.requestId) {
			task.checkCallerStack(userArg);
		}
	}
}
