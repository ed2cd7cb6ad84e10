/*
 * Hands a progress event on the owner's current requestId to its checkCallerStack; events for any
 * other id are ignored.
 */
package com.nd.commplatform.request;

final class SessionBCompleteListener implements CallbackChain.ProgressListener {
	final RedeemGoodsRequest owner;

	SessionBCompleteListener(RedeemGoodsRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int id) {
		if (id == owner.requestId) {
			owner.checkCallerStack(id);
		}

	}
}
