package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseProductInfo;

/**
 * Hands the result of ordering a product (an NdReqPurchaseResultInfo) to the caller's listener.
 */
final class BuyResultCallback extends NdCallbackListener {
	final SdkFacade owner;
	final NdCallbackListener callback;
	final int quantity;
	final NdBaseProductInfo product;
	final int purchaseType;
	final Context context;

	BuyResultCallback(SdkFacade owner, NdCallbackListener callback, int quantity, NdBaseProductInfo product,
			int purchaseType, Context context) {
		this.owner = owner;
		this.callback = callback;
		this.quantity = quantity;
		this.product = product;
		this.purchaseType = purchaseType;
		this.context = context;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (callback != null && !callback.isCancelled()) {
			callback.onResult(code, data);
		}
	}
}
