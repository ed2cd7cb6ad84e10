/*
 * Hands a progress event on the owner's current requestId to its checkCallerStack; events for any
 * other id are ignored.
 */
package com.nd.commplatform.request;

final class SessionPCompleteListener implements CallbackChain.ProgressListener {
	final AccountLoginRequest2 owner;

	SessionPCompleteListener(AccountLoginRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int id) {
		if (id == owner.requestId) {
			owner.checkCallerStack(id);
		}

	}
}
