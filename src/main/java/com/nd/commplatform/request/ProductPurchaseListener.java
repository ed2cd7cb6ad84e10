/*
 * Continues a purchase once a currency balance arrives. On success it stores the current session
 * info and the balance in BalanceManager. It then sends the purchase to buyProduct for CUSTOM
 * currency or to purchaseProduct otherwise, passing the same amount, product, count, context and
 * listener. Any failure goes to SdkFacade.notifyPayResult instead.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

final class ProductPurchaseListener extends NdCallbackListener {
	
	final SdkFacade owner;
	final NdCallbackListener listener;
	final int amount;
	final NdBaseProductInfo productInfo;
	final int count;
	final Context context;
	
	ProductPurchaseListener(SdkFacade owner, NdCallbackListener listener,
			int amount, NdBaseProductInfo productInfo, int count, Context context) {
		this.owner = owner;
		this.listener = listener;
		this.amount = amount;
		this.productInfo = productInfo;
		this.count = count;
		this.context = context;
	}

	@Override
	public final void onResult(int iRet, Object data2) {
		
		// A null data2 passes the cast and is then treated as a failure below.
		notifyPurchase(iRet, (NdVirtualCurrencyBalance) data2);
	}
	
	private void notifyPurchase(int iRet, NdVirtualCurrencyBalance balance)
	{	
		// Only a cancelled caller listener stops the flow; a null one lets it continue.
		if (listener != null && listener.isCancelled()) {
			return;
		}
		
		if (0 == iRet && null != balance)
		{
			BalanceManager balanceManager = BalanceManager.getInstance();
			balanceManager.setSession(ImageLoader.getInstance().getSessionInfo());
			balanceManager.setBalance(balance);
			
			if (NdVirtualCurrencyType.CUSTOM == balance.getCurrency().getType())
			{
				owner.buyProduct(amount, productInfo, count, context, listener);
			}
			else
			{
				owner.purchaseProduct(amount, productInfo, count, context, listener);
			}
		}
		else
		{
			// A failure or a null balance is reported as -24001, with the raw iRet passed
			// alongside.
			SdkFacade.notifyPayResult(context, listener, 
					-24001, null, iRet, true);
		}
	}
}
