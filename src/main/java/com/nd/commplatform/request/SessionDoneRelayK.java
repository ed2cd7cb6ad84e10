/*
 * When the progress id matches the PhoneVerifyRequest3's request id, passes that id to its
 * checkCallerStack; other ids are ignored.
 */
package com.nd.commplatform.request;

final class SessionDoneRelayK implements CallbackChain.ProgressListener {
	final PhoneVerifyRequest3 task;

	SessionDoneRelayK(PhoneVerifyRequest3 task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int userArg) {
		if (userArg == task.requestId) {
			task.checkCallerStack(userArg);
		}
	}
}
