/*
 * Relays billing broadcasts to BillingService. onReceive matches the intent action against three
 * strings from InAppBilling.getString, copies that action's extras into a new explicit intent
 * aimed at BillingService, and starts the service with it. Beforehand it makes sure SUtils holds a
 * context, using the receiver's own when none is set, and at the end it releases that context only
 * if it installed it. When InAppBilling.canHandlePurchase() is false the broadcast is dropped. The
 * three private static helpers build the same intents as the three branches in onReceive.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;

/**
 * Receives the billing broadcasts and forwards them to the BillingService.
 * Three actions are handled: a purchase state change (signed data and signature),
 * a notification id, and a response code for a prior request.
 */
public class BillingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // context2 records whether SUtils already had a context before this call; null means this
        // receiver supplies one and must release it again.
        Context context2 = SUtils.getContext();
        if ( context2 == null ) {
        	SUtils.setContext(context);
        }
        
        if (!InAppBilling.canHandlePurchase())
		{
			// The early return also undoes the context installed above, so SUtils is not left
			// holding the receiver's context.
			if ( context2 == null )	{ SUtils.release(); }
			return;
		}
        else
        {
	        if(InAppBilling.getString(0, 6).equals(action))
	        {
	            // Signed data and signature are passed through unchanged; verification happens
	            // later in BillingService.
	            String signedData = intent.getStringExtra(InAppBilling.getString(0, 8));
	            String signature = intent.getStringExtra(InAppBilling.getString(0, 9));
	            Intent intentT = new Intent(InAppBilling.getString(0, 6));
	            intentT.setClass(context, BillingService.class);
	            intentT.putExtra(InAppBilling.getString(0, 8), signedData);
	            intentT.putExtra(InAppBilling.getString(0, 9), signature);
	            context.startService(intentT);
	        }
	        else if(InAppBilling.getString(0, 4).equals(action))
	        {
	            String PurchaseID = intent.getStringExtra(InAppBilling.getString(0, 7));
	            // The forwarded action differs from the received one: the notification id arrives
	            // under the action at index 4 but reaches the service under index 2, which
	            // BillingService.onStart turns into a purchase-information request.
	            Intent intentT = new Intent(InAppBilling.getString(0, 2));
	            intentT.setClass(context, BillingService.class);
	            intentT.putExtra(InAppBilling.getString(0, 7), PurchaseID);
	            context.startService(intentT);
	        }
	        else if(InAppBilling.getString(0, 5).equals(action))
	        {
	        	// Missing extras default to request id -1 and to the ordinal of RESULT_ERROR, so
	        	// the service sees an error for an unknown request rather than an absent value.
	        	long requestID = intent.getLongExtra(InAppBilling.getString(0, 10), -1L);
		        int responseCode = intent.getIntExtra(InAppBilling.getString(0, 11), Consts$ResponseCode.RESULT_ERROR.ordinal());
		        Intent intentT = new Intent(InAppBilling.getString(0, 5));
		        intentT.setClass(context, BillingService.class);
		        intentT.putExtra(InAppBilling.getString(0, 10), requestID);
		        intentT.putExtra(InAppBilling.getString(0, 11), responseCode);
		        context.startService(intentT);
	        }
        }
        
        // This releases only what this call set; a context that was already present stays.
        if ( context2 == null )	{ SUtils.release(); }
    }
   
    private static void purchaseStateChanged(Context context, String signedData, String signature)
    {
        Intent intent = new Intent(InAppBilling.getString(0, 6));
        intent.setClass(context, BillingService.class);
        intent.putExtra(InAppBilling.getString(0, 8), signedData);
        intent.putExtra(InAppBilling.getString(0, 9), signature);
        context.startService(intent);
    }
    
    private static void notify(Context context, String notifyId)
    {
        Intent intent = new Intent(InAppBilling.getString(0, 2));
        intent.setClass(context, BillingService.class);
        intent.putExtra(InAppBilling.getString(0, 7), notifyId);
        context.startService(intent);
    }

    private static void checkResponseCode(Context context, long requestId, int responseCodeIndex)
    {
        Intent intent = new Intent(InAppBilling.getString(0, 5));
        intent.setClass(context, BillingService.class);
        intent.putExtra(InAppBilling.getString(0, 10), requestId);
        intent.putExtra(InAppBilling.getString(0, 11), responseCodeIndex);
        context.startService(intent);
    }
}
