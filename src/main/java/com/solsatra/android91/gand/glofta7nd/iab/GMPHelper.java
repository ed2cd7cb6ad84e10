/*
 * Adapts the billing helper interface to BillingService and IABPurchaseObserver. The constructor
 * creates the observer, attaches a BillingService to the application context and registers the
 * observer with ResponseHandler, so purchase and restore results come back through that observer.
 * Purchases, restores and confirmations are delegated to those two objects, and errors become
 * dialogs on the activity's UI thread. SUtils must already hold a context when the constructor
 * runs.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.R;

import java.util.Locale;

public class GMPHelper extends BillingHelperBase 
{
	public static final int STATUS_CODE_5 = 5;
	public static final int STATUS_CODE_4 = 4;
	public static final int STATUS_CODE_3 = 3;
	public static final int STATUS_CODE_2 = 2;
	public static final int STATUS_CODE_1 = 1;
	
	/**
	 * This holds the last SKU passed to requestPurchase.
	 */
	String productId = null;

	private BillingService billingService;
	private IABPurchaseObserver purchaseObserver;
	
	// handler for Dialog thread
	private Handler handler = new Handler();
	
	GMPHelper(ServerInfo serverInfo)
    {
		super(serverInfo);
		purchaseObserver = new IABPurchaseObserver(handler, serverInfo, this);
		billingService = new BillingService();
		// The application context is used here, which outlives any single activity.
		billingService.attachToContext(SUtils.getContext().getApplicationContext());

		// register purchaseObserver with responseHandler
		ResponseHandler.register(purchaseObserver);
		return;
    }
	
	Dialog buildDialog(int titleId, int messageId, DialogInterface.OnClickListener onClickListener, boolean retry)
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(SUtils.getContext());
		// Retry dialogs show a warning icon and add a negative button wired to RetryClickListener,
		// while other dialogs have only OK; neither can be dismissed with back.
		if (retry)
		{
		    builder.setTitle(titleId)
	           .setIcon(android.R.drawable.stat_sys_warning)
	           .setMessage(messageId)
	           .setCancelable(false)
	           .setPositiveButton(android.R.string.ok, onClickListener)
	           .setNegativeButton(R.string.iab_retry, new RetryClickListener(this));
		}
		else
		{
			builder.setTitle(titleId)
	           .setIcon(android.R.drawable.ic_dialog_info)
	           .setMessage(messageId)
	           .setCancelable(false)
	           .setPositiveButton(android.R.string.ok, onClickListener);
		}
		
        return builder.create();
    }
	
	@Override
	public final void handleError(final int statusCode, final String dialogMessage)
	{
		// Status 5 goes straight to dialog type 2 and ignores dialogMessage; every other status is
		// handed to ErrorNotifier on the UI thread.
		if (statusCode == STATUS_CODE_5)
		{
			IABPurchaseObserver.ShowDialog(2);
		}
		else
		{
			GLGame.getActivityContext().runOnUiThread(new ErrorNotifier(this, dialogMessage, statusCode));
		}
	}
	
	@Override
	public final void sendConfirmation(final String notifyId)
	{
		purchaseObserver.sendNotifyConfirmation(notifyId);
	}
	
	@Override
	public final boolean restoreTransactions()
	{
		return billingService.restorePurchases();
	}
	
	@Override
	public final void onRestoreRequested()
	{
		purchaseObserver.beginRestore();
	}
	
	@Override
	public final boolean requestPurchase(String SKU)
	{
		this.productId = SKU; 
		
		// Without an account number, the SKU fills both arguments of
		// BillingService.requestPurchase.
		String accNumber = ErrorNotifier.getAccountNumber();
		if (accNumber == null)
		{
			accNumber = SKU;
		}		
		
		return billingService.requestPurchase(accNumber, SKU);
	}
	
	private static String replaceLanguageAndRegion(String text) 
	{
		
		// Placeholders are replaced by the default locale's lowercase language and country codes,
		// so %lang%-%region% becomes en-us under an English US locale; text without them is
		// returned unchanged.
		if (text.contains("%lang%") || text.contains("%region%")) 
		{
			Locale locale = Locale.getDefault();
			String langCode = locale.getLanguage().toLowerCase();
			String countryCode = locale.getCountry().toLowerCase();
			
			return text.replace("%lang%", langCode).replace("%region%", countryCode);
		}
		
		return text;
	}
}
