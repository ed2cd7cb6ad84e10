package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * The server's answer to the pay password: taken, the payment starts; refused, the error shows
 * and the buy page stays.
 */
final class PayPasswordCallback extends NdCallbackListener {

	PayPasswordCallback(BuyInfoView tmp) {
		owner = tmp;
	}

	@Override
	public final void onResult(int error, Object result) {
		owner.showLoading(false);
		if (error == 0) {
			owner.startPayment();
		} else {
			ErrorHandler.handleError(this, owner.getContext(), error);
		}
	}

	final BuyInfoView owner;
}
