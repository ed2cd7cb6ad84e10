/*
 * Hands a progress event on the owner's current requestId to its checkCallerStack; events for any
 * other id are ignored.
 */
package com.nd.commplatform.request;

final class SessionDCompleteListener implements CallbackChain.ProgressListener {
	final UserRankPageRequest owner;

	SessionDCompleteListener(UserRankPageRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int id) {
		if (id == owner.requestId) {
			owner.checkCallerStack(id);
		}

	}
}
