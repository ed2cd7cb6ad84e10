package com.solsatra.android91.gand.glofta7nd.iab;

/**
 * One purchase: as read from the market's signed data, or as queued by the observer for granting
 * (notification id, item key, order id).
 */
class PurchaseRecord
{
	Consts$PurchaseState purchaseState;
	String notificationId;
	String productId;
	String orderId;
	long purchaseTime;
	String developerPayload;

	PurchaseRecord(Consts$PurchaseState purchaseState, String notificationId, String productId, String orderId, long purchaseTime, String developerPayload)
	{
		this.purchaseState = purchaseState;
		this.notificationId = notificationId;
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}

	PurchaseRecord(String notificationId, String developerPayload, String orderId)
	{
		this(Consts$PurchaseState.PURCHASED, notificationId, null, orderId, 0L, developerPayload);
	}

	final String getKey()
	{
		return orderId;
	}
}
