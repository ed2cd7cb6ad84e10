package com.solsatra.android91.gand.glofta7nd.iab;

/**
 * Worker for the purchases queued by IABPurchaseObserver: each one whose item is in the game's
 * product list is granted, and every one is confirmed to the market.
 */
final class PurchaseQueueTask implements Runnable
{
	final IABPurchaseObserver observer;

	PurchaseQueueTask(IABPurchaseObserver observer)
	{
		this.observer = observer;
	}

	@Override
	public final void run()
	{
		while (!IABPurchaseObserver.pendingPurchases.isEmpty())
		{
			Object key = IABPurchaseObserver.pendingPurchases.keys().nextElement();
			PurchaseRecord record = (PurchaseRecord) IABPurchaseObserver.pendingPurchases.remove(key);
			if (record == null)
				continue;
			if (observer.serverInfo.findItem(record.developerPayload) != null)
			{
				synchronized (observer)
				{
					InAppBilling.orderId = record.orderId;
					InAppBilling.notifyId = record.notificationId;
					InAppBilling.signature = record.developerPayload;
					InAppBilling.save(3);
					InAppBilling.saveLastItem(3);
				}
			}
			IABPurchaseObserver.sendNotifyConfirmation(record.notificationId);
		}
	}
}
