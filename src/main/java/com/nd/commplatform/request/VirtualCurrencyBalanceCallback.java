/*
 * Applies a virtual-currency balance result after ending the balance page's loading state. Success
 * with a balance stores it on the page, then refreshes the balance display and the buttons.
 * Success with null only resets the balance, and an error resets it and passes the code to
 * ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

final class VirtualCurrencyBalanceCallback extends NdCallbackListener {
	VirtualCurrencyBalanceCallback(BalancePage tmp) {
		owner = tmp;
	}

	private void onBalanceResult(int error, NdVirtualCurrencyBalance result) {
		owner.showLoading(false);
		if (error == 0) {
			if (result == null){
				BalancePage.resetBalance(owner);
				return;
			}
			
			owner.balance = result;
			BalancePage.refreshBalance(owner);
			
			BalancePage.refreshButtons(owner);
		} else {
			BalancePage.resetBalance(owner);
			ErrorHandler.handleError(this, owner.getContext(), error);
		}
	}

	@Override
	public final void onResult(int error, Object result) {
		onBalanceResult(error, (NdVirtualCurrencyBalance) result);
	}

	final BalancePage owner;
}
