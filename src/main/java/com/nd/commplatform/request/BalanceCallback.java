package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * The balance the buy page asked for (a Double): kept for the pay screens and shown. A failed
 * query leaves the balance shown before.
 */
final class BalanceCallback extends NdCallbackListener {

	BalanceCallback(BuyInfoView tmp) {
		owner = tmp;
	}

	@Override
	public final void onResult(int error, Object result) {
		owner.showLoading(false);
		if (error == 0 && result != null) {
			BalanceManager.getInstance().setBalance((Double) result);
			owner.balanceView.setText(owner.getContext().getString(StringRes.nd_balance_format, result));
		}
	}

	final BuyInfoView owner;
}
