package com.solsatra.android91.gand.glofta7nd.iab;

import android.content.Context;

/**
 * Hands what BillingService hears from the market to the registered observer. Without one (the
 * game is not running) the answer is dropped; the market sends it again.
 */
class ResponseHandler
{
	private static PurchaseObserver purchaseObserver = null;

	static synchronized void register(PurchaseObserver observer)
	{
		purchaseObserver = observer;
	}

	static void checkBillingSupportedResponse(boolean supported)
	{
		if (purchaseObserver != null)
			purchaseObserver.onBillingSupported(supported);
	}

	static void purchaseResponse(Context context, Consts$PurchaseState purchaseState, String productId, String orderId, long purchaseTime, String developerPayload, String notifyId)
	{
		if (purchaseObserver != null)
			purchaseObserver.postPurchaseStateChange(purchaseState, productId, orderId, developerPayload, notifyId);
	}

	static void responseCodeReceived(Context context, PurchaseRequest request, Consts$ResponseCode responseCode)
	{
		if (purchaseObserver != null)
			purchaseObserver.onRequestPurchaseResponse(responseCode);
	}

	static void responseCodeReceived(Context context, RestoreTransactionsRequest request, Consts$ResponseCode responseCode)
	{
		if (purchaseObserver != null)
			purchaseObserver.onRestoreTransactionsResponse(responseCode);
	}
}
