package com.solsatra.android91.gand.glofta7nd.iab;

/**
 * The market took the purchase request. Until its purchase state arrives the player is told the
 * transaction is pending.
 */
final class PurchaseSuccessTask implements Runnable
{
	final IABPurchaseObserver observer;

	PurchaseSuccessTask(IABPurchaseObserver observer)
	{
		this.observer = observer;
	}

	@Override
	public final void run()
	{
		if (InAppBilling.transactionState == 1)
		{
			IABPurchaseObserver.ShowDialog(3);
		}
	}
}
