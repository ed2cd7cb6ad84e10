/*
 * Base for the game's market listener. ResponseHandler calls onBillingSupported and both
 * response-code callbacks on its own thread. Purchase state changes instead go through
 * postPurchaseStateChange, so the subclass handles them on the handler's thread.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.os.Handler;

/**
 * Receives what the market answers. Purchase state changes arrive on the handler's thread.
 */
abstract class PurchaseObserver
{
	private final Handler handler;

	PurchaseObserver(Handler handler)
	{
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts$PurchaseState purchaseState, String signedData, String orderId, String signature, String notifyId);

	public abstract void onRequestPurchaseResponse(Consts$ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(Consts$ResponseCode responseCode);

	final void postPurchaseStateChange(final Consts$PurchaseState purchaseState, final String productId, final String orderId, final String developerPayload, final String notifyId)
	{
		// Each change becomes its own message on the handler's queue, and the runnable captures
		// the final parameters.
		handler.post(new Runnable() {
			@Override
			public void run()
			{
				onPurchaseStateChange(purchaseState, productId, orderId, developerPayload, notifyId);
			}
		});
	}
}
