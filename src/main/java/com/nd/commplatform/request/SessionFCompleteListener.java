/*
 * Hands a progress event on the owner's current requestId to the owner's checkCallerStack; events
 * carrying any other id are ignored.
 */
package com.nd.commplatform.request;

final class SessionFCompleteListener implements CallbackChain.ProgressListener {
	final AchievementUnlockRequest owner;

	SessionFCompleteListener(AchievementUnlockRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int id) {
		if (id == owner.requestId) {
			owner.checkCallerStack(id);
		}

	}
}
