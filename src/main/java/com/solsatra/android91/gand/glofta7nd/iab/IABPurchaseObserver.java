/*
 * Reacts to billing results reported through ResponseHandler and keeps the purchase state held in
 * InAppBilling up to date. A purchased state stores order data and then, depending on the server
 * info, queues the record for a worker thread, confirms the notification at once, or saves state.
 * A canceled state clears the saved purchase, confirms, reports a bundle through a reflected
 * static method and shows dialog 2, and purchase responses do similar bookkeeping for success,
 * user cancel and other codes. Confirmations go back to BillingService as a started intent, and
 * queuePurchase, beginRestore and onPurchaseStateChange are synchronized on this observer.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.solsatra.android91.gand.glofta7nd.GLGame;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;

import java.lang.reflect.Method;
import java.util.Hashtable;

class IABPurchaseObserver extends PurchaseObserver
{
	private static final int POLL_TIMEOUT_MS = 5000;
	private static final int DIALOG_TIMEOUT_MS = 5000;

	// Purchases queued for the worker thread.
	static Hashtable pendingPurchases = new Hashtable();
	
	// Worker thread that processes the queued purchases
	private static Thread worker = null;	
	
	/**
	 * This is the server data used to fetch missing signatures and to decide whether a purchase
	 * needs validation.
	 */
	ServerInfo serverInfo = null;
	GMPHelper helper = null;
	/**
	 * While this is true, beginRestore starts nothing and a purchased state does not overwrite
	 * InAppBilling's order fields.
	 */
	boolean restoring = false;
	
	public IABPurchaseObserver(Handler handler, ServerInfo serverInfo, GMPHelper helper)
    {
		super(handler);
		this.serverInfo = serverInfo;
		this.helper = helper;
    }
	
    /**
     * This posts to the activity's UI thread, so it may be called from any thread, and it uses the
     * static InAppBilling.helper rather than an observer instance.
     */
    public static void ShowDialog(int dialogType)
    {
    	// show dialog
    	GLGame.getActivityContext().runOnUiThread(new DialogTask(InAppBilling.helper, null, dialogType));
    }
 	
 	private synchronized void queuePurchase(PurchaseRecord purchaseRecord)
 	{
 		// Emptiness is read before the put so that the first record of a new batch starts a
 		// worker.
 		boolean wasEmpty = pendingPurchases.isEmpty();
 		
 		// In this Hashtable keyed by getKey(), a second record with the same key replaces the
 		// first.
 		pendingPurchases.put(purchaseRecord.getKey(), purchaseRecord);
 		// A new worker starts when none was created yet or the queue was empty; the earlier thread
 		// reference is dropped, not stopped.
 		if ( worker == null || true == wasEmpty )
 		{
 			worker = null;
 			// Start a worker thread for the queued purchases
 			worker = new Thread(new PurchaseQueueTask(this));
 			worker.start();
 		}
 	}
    
    public static void sendNotifyConfirmation(String notificationId)
    {
    	if ( notificationId == null )
    	{
    		// A null id is sent as an empty string so the array holds no null element.
    		notificationId = "";
    	}    	
    	
    	String[] notifyIds = { notificationId };
    	Intent intent = new Intent(InAppBilling.getString(0, 1));
    	intent.setClass(SUtils.getContext(), BillingService.class);
    	intent.putExtra(InAppBilling.getString(0, 7), notifyIds);
    	// This is sent via the shared SUtils context, which must be set.
    	SUtils.getContext().startService(intent);
    }	  
    
    public final synchronized void beginRestore()
    { 	
    	if ( restoring == false )
    	{
    		// State 3 is saved before RestoreTask runs on its own thread.
    		InAppBilling.save(3);
    	    InAppBilling.saveLastItem(3);
    		new Thread(new RestoreTask(this)).start();
    	}
    }

	@Override
	public final synchronized void onPurchaseStateChange(Consts$PurchaseState purchaseState, String signedData, String orderId, String signature, String notifyId)
	{
		// look up the signature when none was given
		if (signature == null && InAppBilling.useServerLookup)
		{
			signature = serverInfo.getSignature(signedData);
		}
		
		if (purchaseState == Consts$PurchaseState.PURCHASED)
	    {
			// Outside a restore, saved state is reloaded first and then the new order id,
			// notification id and signature overwrite it; during a restore the stored fields are
			// kept.
			if (restoring == false)
			{
				InAppBilling.load();
				InAppBilling.orderId = orderId;
				InAppBilling.notifyId = notifyId;
				InAppBilling.signature = signature;
			}
			
			// Order matters here: validation wins, then an unknown item under server lookup is
			// confirmed without a worker, and only otherwise is a pending transaction in state 1
			// saved as state 3.
			if (serverInfo != null && serverInfo.requiresValidation(signature))
			{
				queuePurchase(new PurchaseRecord(notifyId, signature, orderId));
			}
			else if (InAppBilling.useServerLookup && serverInfo.findItem(signature) == null)
			{
				sendNotifyConfirmation(notifyId); // confirm transaction immediately
			}
			else if (InAppBilling.transactionState == 1)
			{
				InAppBilling.save(3);
				InAppBilling.saveLastItem(3);
			}
	    }
	    else if (purchaseState == Consts$PurchaseState.CANCELED)
	    {
			// Unlike a purchase, a cancellation saves 6, clears and is confirmed right away.
			InAppBilling.saveLastItem(6);
	    	InAppBilling.clear();
	    	sendNotifyConfirmation(notifyId); // confirm transaction immediately
	           
			// The bundle holds four string fields as bytes, or null where a field is null, plus
			// three ints whose last two mark the outcome: 0 and 2 here, 0 and 1 for a user cancel,
			// and 2 and 2 for other errors.
			Bundle bd = new Bundle();
			bd.putInt(InAppBilling.getString(0, 34), 2);
			bd.putByteArray(InAppBilling.getString(0, 38), ((InAppBilling.signature != null) ? InAppBilling.signature.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 39), ((InAppBilling.signedData != null) ? InAppBilling.signedData.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 42), ((InAppBilling.productId != null) ? InAppBilling.productId.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 40), ((InAppBilling.orderNumber != null) ? InAppBilling.orderNumber.getBytes() : null));
			bd.putInt(InAppBilling.getString(0, 36), 0);
			bd.putInt(InAppBilling.getString(0, 35), 2);
			try
			{
				// The class and static method named by these strings are looked up and invoked
				// with the bundle; any failure, including a missing class, is swallowed so the
				// dialog still shows.
				Class cls = Class.forName(InAppBilling.getString(5, 84));
				Method method = cls.getMethod(InAppBilling.getString(0, 94), new Class[] { Bundle.class });
				method.invoke(null, new Object[] { bd });
			}
			catch (Exception e) { }
	           
			// Dialog popup
			ShowDialog(2);
	    }	
	}

	@Override
	public final void onRequestPurchaseResponse(Consts$ResponseCode responseCode)
	{
		// An empty or missing order number is set to "0" before any branch copies it into a
		// bundle.
		if ((InAppBilling.orderNumber == null) || InAppBilling.orderNumber.length() == 0)
		{
			InAppBilling.orderNumber = "0";
		}
		
		if (responseCode == Consts$ResponseCode.RESULT_OK)
		{
			// When the state is already 3 it is kept, and only the success thread starts.
			if (InAppBilling.transactionState != 3)
			{
				InAppBilling.save(1);
				InAppBilling.saveNoGoogleReponse();
				InAppBilling.saveLastItem(1);   
			}
			
			// PurchaseSuccessTask runs on its own thread in both cases.
			new Thread(new PurchaseSuccessTask(this)).start();
		}
		else if ( responseCode == Consts$ResponseCode.RESULT_USER_CANCELED )
		{
			Bundle bd = new Bundle();
			bd.putInt(InAppBilling.getString(0, 34), 2);
			bd.putByteArray(InAppBilling.getString(0, 38), ((InAppBilling.signature != null) ? InAppBilling.signature.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 39), ((InAppBilling.signedData != null) ? InAppBilling.signedData.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 42), ((InAppBilling.productId != null) ? InAppBilling.productId.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 40), ((InAppBilling.orderNumber != null) ? InAppBilling.orderNumber.getBytes() : null));
			bd.putInt(InAppBilling.getString(0, 36), 0);
			bd.putInt(InAppBilling.getString(0, 35), 1);				
	           
		    // A user cancel saves 7 rather than 6 and shows no dialog, unlike other failures.
		    InAppBilling.saveLastItem(7);
			InAppBilling.clear();
			
			try
			{
				Class cls = Class.forName(InAppBilling.getString(5, 84));
				Method method = cls.getMethod(InAppBilling.getString(0, 94), new Class[] { Bundle.class });
				method.invoke(null, new Object[] { bd });
			}
			catch (Exception e) { }
		}
		else
		{
			Bundle bd = new Bundle();
			bd.putInt(InAppBilling.getString(0, 34), 2);
			bd.putByteArray(InAppBilling.getString(0, 38), ((InAppBilling.signature != null) ? InAppBilling.signature.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 39), ((InAppBilling.signedData != null) ? InAppBilling.signedData.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 42), ((InAppBilling.productId != null) ? InAppBilling.productId.getBytes() : null));
			bd.putByteArray(InAppBilling.getString(0, 40), ((InAppBilling.orderNumber != null) ? InAppBilling.orderNumber.getBytes() : null));
			bd.putInt(InAppBilling.getString(0, 36), 2);
			bd.putInt(InAppBilling.getString(0, 35), 2);
			try
			{
				Class cls = Class.forName(InAppBilling.getString(5, 84));
				Method method = cls.getMethod(InAppBilling.getString(0, 94), new Class[] { Bundle.class });
				method.invoke(null, new Object[] { bd });
			}
			catch (Exception e) { }
			
			// Dialog popup
			ShowDialog(2);
			// Other codes show the dialog first and then save 6 and clear, after the bundle has
			// been built.
			InAppBilling.saveLastItem(6);
			InAppBilling.clear();
		}
	}
	
	@Override
	public final void onBillingSupported(boolean status)
	{
		if (status)
		{
			// A billingStatus of 0 means supported and 1 means not supported.
			InAppBilling.billingStatus = 0;
		}
		else
		{
			InAppBilling.billingStatus = 1;
		}
	}

	@Override
	public final void onRestoreTransactionsResponse(Consts$ResponseCode responseCode)
	{
		if (responseCode == Consts$ResponseCode.RESULT_OK)
		{
			// do nothing
		}
	}
}
