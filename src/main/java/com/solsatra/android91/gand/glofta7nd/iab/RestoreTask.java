package com.solsatra.android91.gand.glofta7nd.iab;

/**
 * Asks the market to restore the player's items. While the restored purchases come in, the
 * observer keeps the current transaction as it is.
 */
final class RestoreTask implements Runnable
{
	private static final int RESTORE_WAIT_MS = 5000;

	final IABPurchaseObserver observer;

	RestoreTask(IABPurchaseObserver observer)
	{
		this.observer = observer;
	}

	@Override
	public final void run()
	{
		observer.restoring = true;
		if (observer.helper.restoreTransactions())
		{
			try
			{
				Thread.sleep(RESTORE_WAIT_MS);
			}
			catch (InterruptedException e) {}
		}
		else
		{
			observer.helper.handleError(GMPHelper.STATUS_CODE_5, null);
		}
		observer.restoring = false;
	}
}
