/*
 * Base for the store helpers: InAppBilling.init picks one subclass, gives it the parsed product
 * list kept in serverInfo, and sends buying, restoring and confirming through these abstract
 * methods.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * What a billing helper does for InAppBilling, whichever store it goes through.
 */
public abstract class BillingHelperBase
{
	final ServerInfo serverInfo;

	BillingHelperBase(ServerInfo serverInfo)
	{
		this.serverInfo = serverInfo;
	}

	abstract Dialog buildDialog(int titleId, int messageId, DialogInterface.OnClickListener onClickListener, boolean retry);

	public abstract void handleError(int statusCode, String dialogMessage);

	public abstract void sendConfirmation(String notifyId);

	public abstract boolean restoreTransactions();

	public abstract void onRestoreRequested();

	public abstract boolean requestPurchase(String SKU);
}
