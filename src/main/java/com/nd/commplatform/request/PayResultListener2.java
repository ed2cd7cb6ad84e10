/*
 * Handles the result of a virtual-currency purchase started from a ProductView. It hides the
 * view's progress first. On success with result code 0, it lowers the cached balance locally when
 * that balance is in the custom currency. On response -24003 it asks BalanceManager to refresh the
 * balance.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;
import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayResultListener2
	extends NdCallbackListener
{
	final ProductView owner;

	PayResultListener2(ProductView productView)
	{
		owner = productView;
	}

	private void handlePayResult(int responseCode, NdVirtualPayResult payResult)
	{
		owner.progressView.setVisibility(View.GONE);
		ProductView.hideProgress(owner);

		if ((responseCode == 0) && (payResult != null))
		{

			if (payResult.getResultCode() == 0)
			{

				NdVirtualCurrencyBalance balance = BalanceManager
						.getInstance().getBalance();

				if ((balance != null)
						&& (balance.getCurrency().getType() == NdVirtualCurrencyType.CUSTOM))
				{

					balance.setBalance(balance.getBalance()
							- owner.product.getPrice() * owner.quantity);

				}
			}

		} else if (responseCode == -24003)
		{
			BalanceManager.getInstance().refreshBalance(
					owner.getContext(), null, false);
		}
	}

	@Override
	public final void onResult(int responseCode, Object payResult)
	{
		NdVirtualPayResult nd = (NdVirtualPayResult) payResult;

		owner.progressView.setVisibility(View.GONE);
		ProductView.hideProgress(owner);

		if ((responseCode == 0) && (nd != null))
		{

			// a successful purchase in the custom currency lowers the cached balance
			if (nd.getResultCode() == 0)
			{

				NdVirtualCurrencyBalance balanceNd = BalanceManager
						.getInstance().getBalance();

				if ((balanceNd != null)
						&& (balanceNd.getCurrency().getType() == NdVirtualCurrencyType.CUSTOM))
				{

					// Example: balance 100, price 15 and quantity 2 give 100 − 30 = 70. The cache
					// changes without a server query, and other currency types are left as they
					// are.
					balanceNd.setBalance(balanceNd.getBalance()
							- owner.product.getPrice() * owner.quantity);

				}
			}

		} else if (responseCode == -24003)
		{
			// Only -24003 starts a refresh; other nonzero codes leave the balance untouched.
			BalanceManager.getInstance().refreshBalance(
					owner.getContext(), null, false);
		}
	}
}
