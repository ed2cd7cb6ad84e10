package com.solsatra.android91.gand.glofta7nd.iab;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;

import java.util.UUID;

/**
 * The game's purchases through the platform SDK: a purchase signs the user in first when needed
 * (LoginTask), then pays through the platform (PurchaseTask); an order the platform only took
 * (paid later, by text message or card) is looked up again on restore (PayResultSearchTask). The
 * tasks run on the UI thread and their listeners report through the fields below; a worker thread
 * waits for each and leaves the outcome in InAppBilling (3 purchased, 6 failed).
 */
public class NDHelper extends BillingHelperBase
{
	/** Dialog states a purchase ends in: the order was taken but is not paid yet, or it is done. */
	static final int STATE_SUBMITTED = 5;
	static final int STATE_DONE = 6;

	/** The login or the order lookup went well. */
	volatile boolean resultSuccess = false;
	/** A task is under way; its listener clears it. */
	volatile boolean isBusy = false;
	/** The purchase was paid. */
	volatile boolean purchaseSuccess = false;
	volatile int dialogState = 0;

	NDHelper(ServerInfo serverInfo)
	{
		super(serverInfo);
	}

	/** Runs a task on the UI thread and waits until its listener is done. */
	private void runAndWait(Runnable task)
	{
		isBusy = true;
		GLGame.getActivityContext().runOnUiThread(task);
		while (isBusy)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	Dialog buildDialog(int titleId, int messageId, DialogInterface.OnClickListener onClickListener, boolean retry)
	{
		return new AlertDialog.Builder(SUtils.getContext())
			.setTitle(titleId)
			.setIcon(retry ? android.R.drawable.stat_sys_warning : android.R.drawable.ic_dialog_info)
			.setMessage(messageId)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, onClickListener)
			.create();
	}

	@Override
	public final void handleError(int statusCode, String dialogMessage)
	{
		GLGame.getActivityContext().runOnUiThread(new DialogTask(this, dialogMessage, statusCode));
	}

	/** The game took the item: the transaction is over. */
	@Override
	public final void sendConfirmation(String notifyId)
	{
		InAppBilling.clear();
	}

	@Override
	public final boolean restoreTransactions()
	{
		onRestoreRequested();
		return true;
	}

	/** Looks the order of the last purchase up again; once it is paid the item is granted. */
	@Override
	public final void onRestoreRequested()
	{
		final String orderId = InAppBilling.orderNumber;
		if (orderId == null)
		{
			return;
		}
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				resultSuccess = false;
				runAndWait(new PayResultSearchTask(NDHelper.this, orderId));
				if (resultSuccess)
				{
					InAppBilling.save(3);
					InAppBilling.saveLastItem(3);
				}
			}
		}).start();
	}

	/**
	 * Signs in when needed, then pays for the product under a new order serial; the outcome goes
	 * to InAppBilling. Returns false for a product the game's list does not hold.
	 */
	@Override
	public final boolean requestPurchase(final String SKU)
	{
		if (serverInfo.getProduct(SKU) == null)
		{
			return false;
		}
		final String orderId = UUID.randomUUID().toString().replace("-", "");
		InAppBilling.productId = SKU;
		InAppBilling.orderNumber = orderId;
		InAppBilling.save(1);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				resultSuccess = false;
				runAndWait(new LoginTask(NDHelper.this));
				if (!resultSuccess)
				{
					InAppBilling.saveLastItem(6);
					InAppBilling.clear();
					return;
				}
				purchaseSuccess = false;
				dialogState = 0;
				runAndWait(new PurchaseTask(NDHelper.this, orderId, SKU));
				if (purchaseSuccess)
				{
					InAppBilling.orderId = orderId;
					InAppBilling.save(3);
					InAppBilling.saveLastItem(3);
				}
				else if (dialogState != STATE_SUBMITTED)
				{
					InAppBilling.saveLastItem(6);
					InAppBilling.clear();
				}
			}
		}).start();
		return true;
	}

	/** The short notes the tasks show: makeText keeps the text, show shows it. */
	static final class Toast
	{
		private static Context context;
		private static String text;

		static void makeText(Context toastContext, String toastText, String title)
		{
			context = toastContext;
			text = toastText;
		}

		static void show()
		{
			android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
