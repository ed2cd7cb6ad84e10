/*
 * Runs billing requests against the bound market billing service and dispatches what comes back.
 * Request objects go through BillingRequest.schedule: they run at once when marketService is set,
 * otherwise they wait in pendingRequests while bindMarketService connects, and onServiceConnected
 * drains that queue. Intents started by BillingReceiver or IABPurchaseObserver arrive in onStart,
 * which schedules a confirm or purchase-info request, verifies signed purchase data and hands each
 * record to ResponseHandler, or routes a response code to the request stored under its id.
 * GMPHelper also creates an instance with new and calls attachToContext, so the three static
 * fields are shared by every instance and by BillingRequest.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import com.android.vending.billing.IMarketBillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class communicates with the market billing service.
 * It binds to the service and sends the queued billing requests to it.
 */
public class BillingService extends Service implements ServiceConnection
{
    /**
     * This FIFO holds requests waiting for a binding; processRequestQueue peeks and removes them
     * in order.
     */
    static LinkedList pendingRequests = new LinkedList();
    /**
     * The binder for the market service is null until connected and is reset to null on disconnect
     * or on a RemoteException.
     */
    static IMarketBillingService marketService;
    /**
     * This maps a request id, boxed as Long, to the request that sent it; each entry is removed
     * once its response code arrives, whether or not a request was found.
     */
    static HashMap requestsById= new HashMap();

    private static void checkResponseCode(long requestId, Consts$ResponseCode responseCode)
    {
        // This is the same lookup as the response-code branch of onStart.
        BillingService$BillingRequest request = (BillingService$BillingRequest) requestsById.get(requestId);
        if(request != null)
            request.onResponseCode(responseCode);
        
        requestsById.remove(requestId);
    }

    public final void attachToContext(Context context)
    {
        // An instance made with new has no base context; this gives it one so getPackageManager,
        // bindService and getPackageName work.
        attachBaseContext(context);
    }

    /**
     * Each of these helpers builds one request and returns whether schedule ran it or queued it.
     */
    private boolean runConfirmNotifications(int startId, String[] notifyIds)
    {
        return (new ConfirmNotificationRequest(this, startId, notifyIds)).schedule();
    }

    private boolean runGetPurchaseInfo(int startId, String[] notifyIds)
    {
        return (new GetPurchaseInfoRequest(this, startId, notifyIds)).schedule();
    }

    private boolean checkBillingSupported()
    {
        return (new CheckBillingSupportedRequest(this)).schedule();
    }

    private void verifyPurchases(String signedData, String signature)
    {
        // A null result from the verifier means nothing is reported; otherwise each record is
        // passed to ResponseHandler in list order.
        ArrayList purchases = SignatureVerifier.verifyPurchase(signedData, signature);
        if(purchases == null)
            return;
        ArrayList historicData = new ArrayList();
        Iterator iterator = purchases.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            PurchaseRecord data = (PurchaseRecord)iterator.next();
            if(data.notificationId != null)
                historicData.add(data.notificationId);
            ResponseHandler.purchaseResponse(this, data.purchaseState, data.productId, data.orderId, data.purchaseTime, data.developerPayload, data.notificationId);
        } while(true);
    }

    /**
     * This returns schedule's result: true when the request ran or was queued for a binding, and
     * false only when binding failed.
     */
    public final boolean restorePurchases()
    {
        return (new RestoreTransactionsRequest(this)).schedule();
    }

    public final boolean requestPurchase(String productId, String developerPayload)
    {
        return (new PurchaseRequest(this, productId, developerPayload)).schedule();
    }

    /**
     * This handles the same four actions as onStart, without its canHandlePurchase and null-intent
     * checks.
     */
    private void handleIntent(Intent intent, int startId)
    {
        String action = intent.getAction();
        if(InAppBilling.getString(0, 1).equals(action))
        {
            String notifyIds[] = intent.getStringArrayExtra(InAppBilling.getString(0, 7));
            (new ConfirmNotificationRequest(this, startId, notifyIds)).schedule();
            return;
        }
        if(InAppBilling.getString(0, 2).equals(action))
        {
            // A single notification id is wrapped in a one-element array because the request takes
            // a list.
            String notifyIds[] = { intent.getStringExtra(InAppBilling.getString(0, 7)) };
            (new GetPurchaseInfoRequest(this, startId, notifyIds)).schedule();
            return;
        }
        if(InAppBilling.getString(0, 6).equals(action))
        {
            String signedData = intent.getStringExtra(InAppBilling.getString(0, 8));
            String signature = intent.getStringExtra(InAppBilling.getString(0, 9));            
            ArrayList purchases = SignatureVerifier.verifyPurchase(signedData, signature);
            if(purchases == null)
                return;
            ArrayList historicData = new ArrayList();
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext())
            {
                PurchaseRecord data = (PurchaseRecord)iterator.next();
                if(data.notificationId != null)
                    historicData.add(data.notificationId);
                ResponseHandler.purchaseResponse(this, data.purchaseState, data.productId, data.orderId, data.purchaseTime, data.developerPayload, data.notificationId);
            }

            return;
        }
        if(InAppBilling.getString(0, 5).equals(action))
        {
            long requestID = intent.getLongExtra(InAppBilling.getString(0, 10), -1L);
            // Absent or unknown codes become RESULT_ERROR because valueOf falls back for any index
            // outside the enum.
            Consts$ResponseCode responseCode = Consts$ResponseCode.valueOf(intent.getIntExtra(InAppBilling.getString(0, 11), Consts$ResponseCode.RESULT_ERROR.ordinal()));
            BillingService$BillingRequest request = (BillingService$BillingRequest) requestsById.get(requestID);
            if(request != null)
                request.onResponseCode(responseCode);
            requestsById.remove(requestID);
        }
    }

    final boolean bindMarketService()
    {
        try
        {
            // the service that answers the billing action: since Android 5 a service binds only by name
            Intent market = new Intent(InAppBilling.getString(0, 0));
            // Resolving first yields the concrete package and class, which setClassName makes
            // explicit before binding with flag 1 (BIND_AUTO_CREATE); a null result means no such
            // service exists and the method returns false.
            ResolveInfo service = getPackageManager().resolveService(market, 0);
            if(service != null && bindService(market.setClassName(service.serviceInfo.packageName, service.serviceInfo.name), this, 1))
                return true;
        }
        catch(SecurityException se) {}
        // A SecurityException from resolving or binding is also reported as false.
        return false;
    }

    private void unbindMarketService()
    {
        try
        {
        	// Unbinding when not bound throws IllegalArgumentException, which is ignored.
        	unbindService(this);
        }
        catch(IllegalArgumentException e) {}
    }

    private void processRequestQueue()
    {
        // A value of -1 means no request has run yet, so stopSelf is skipped.
        int startId = -1;
        BillingService$BillingRequest request;
        do
        {
            request = (BillingService$BillingRequest)pendingRequests.peek();
            if(request == null)
            {
                // queue drained: stop up to the highest start id handled
                if(startId >= 0)
                    stopSelf(startId);
                return;
            }
            // A failed run leaves the request at the head of the queue and breaks out to rebind,
            // while later requests keep their order behind it.
            if(!request.runRequest())
                break;
            pendingRequests.remove();
            // This tracks the highest start id: requests with start ids 3, 5 and 4 end with
            // stopSelf(5), which stops the service only if no newer start has arrived.
            if(startId < request.getStartId())
                startId = request.getStartId();
        } while(true);
        
        // This is reached only when a request failed to run; the new binding's onServiceConnected
        // drains the queue again.
        bindMarketService();
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        // Nothing binds to this service; it is only started or used directly.
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The binder is wrapped in the AIDL interface before draining, so queued requests see a
        // non-null marketService.
        marketService = IMarketBillingService.Stub.asInterface(service);
        processRequestQueue();
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        // Later requests find marketService null and go back to binding and queueing.
        marketService = null;
    }

    @Override
    public void onStart(Intent intent, int startId)
    { 
		// A null intent, which the system may pass on a restart, or unavailable billing ends the
		// call without work.
		if (!InAppBilling.canHandlePurchase() || intent == null)
		{ return; }

		String action = intent.getAction();
		if(InAppBilling.getString(0, 1).equals(action))
		{
			String notifyIds[] = intent.getStringArrayExtra(InAppBilling.getString(0, 7));
            (new ConfirmNotificationRequest(this, startId, notifyIds)).schedule();
            return;
        }
		else if(InAppBilling.getString(0, 2).equals(action))
        {
			String notifyIds[] = { intent.getStringExtra(InAppBilling.getString(0, 7)) };
            (new GetPurchaseInfoRequest(this, startId, notifyIds)).schedule();
            return;
        }
		else if(InAppBilling.getString(0, 6).equals(action))
		{
			String signedData = intent.getStringExtra(InAppBilling.getString(0, 8));
			String signature = intent.getStringExtra(InAppBilling.getString(0, 9));            
	        // The verification result gates reporting, and null means nothing is passed on.
	        ArrayList purchases = SignatureVerifier.verifyPurchase(signedData, signature);
	        if(purchases == null)
	            return;
	        ArrayList historicData = new ArrayList();
	        Iterator iterator = purchases.iterator();
	        while (iterator.hasNext())
	        {
	            PurchaseRecord data = (PurchaseRecord)iterator.next();
	            if(data.notificationId != null)
	                historicData.add(data.notificationId);
	            ResponseHandler.purchaseResponse(this, data.purchaseState, data.productId, data.orderId, data.purchaseTime, data.developerPayload, data.notificationId);
	        }

	        return;
		}
		else if(InAppBilling.getString(0, 5).equals(action))
		{
			// A default requestID of -1 never matches an entry, because runRequest stores only
			// non-negative ids.
			long requestID = intent.getLongExtra(InAppBilling.getString(0, 10), -1L);
            Consts$ResponseCode responseCode = Consts$ResponseCode.valueOf(intent.getIntExtra(InAppBilling.getString(0, 11), Consts$ResponseCode.RESULT_ERROR.ordinal()));
            BillingService$BillingRequest request = (BillingService$BillingRequest) requestsById.get(requestID);
            if(request != null)
                request.onResponseCode(responseCode);
            requestsById.remove(requestID);
		}
    }

}
