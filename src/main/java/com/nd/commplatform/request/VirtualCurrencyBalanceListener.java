/*
 * Turns a balance reply into the caller's result: a CUSTOM-currency success yields the balance as
 * a Double, and any other currency yields -24001.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualCurrencyBalance;

final class VirtualCurrencyBalanceListener extends NdCallbackListener {

	final SdkFacade owner;
	final NdCallbackListener listener;
	
	VirtualCurrencyBalanceListener(SdkFacade owner, NdCallbackListener listener2) {
		this.owner = owner;
		this.listener = listener2;
	}
	
	@Override
	public final void onResult(int iRet, Object data2) {
		
		notifyBalance(iRet, (NdVirtualCurrencyBalance) data2);
	}
	
	private void notifyBalance(int iRet, NdVirtualCurrencyBalance balance)
	{
		// A failure, or a success with a null balance, forwards iRet with null data; for example,
		// iRet 0 with a null balance gives onResult(0, null).
		if (0 == iRet && null != balance)
		{
			if (NdVirtualCurrencyType.CUSTOM == balance.getCurrency().getType())
			{
				listener.onResult(iRet, Double.valueOf(balance.getBalance()));
			}
			else
			{
				listener.onResult(-24001, null);
			}
		}
		else
		{
			listener.onResult(iRet, null);
		}
	}
}
