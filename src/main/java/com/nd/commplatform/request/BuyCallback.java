package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

/**
 * Hands the result of paying with the balance (an NdVirtualPayResult) to the caller's listener.
 */
final class BuyCallback extends NdCallbackListener {
	final SdkFacade owner;
	final Context context;
	final NdCallbackListener callback;
	final int purchaseType;

	BuyCallback(SdkFacade owner, Context context, NdCallbackListener callback, int purchaseType) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
		this.purchaseType = purchaseType;
	}

	@Override
	public final void onResult(int code, Object data) {
		SdkFacade.notifyPayResult(context, callback, code, (NdVirtualPayResult) data, 0, true);
	}
}
