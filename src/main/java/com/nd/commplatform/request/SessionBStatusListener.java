/*
 * onError turns a nonzero status on the owner's current requestId into notifyResult code -2; other
 * ids and status 0 do nothing.
 */
package com.nd.commplatform.request;

final class SessionBStatusListener implements CallbackChain.SuccessListener {
	final RedeemGoodsRequest owner;

	SessionBStatusListener(RedeemGoodsRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int id, int status) {
		if (status != 0 && id == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}

	}
}
