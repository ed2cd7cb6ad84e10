/*
 * Base for one billing request, whose subclasses supply doRequest, which calls the market service
 * and returns a request id. schedule first tries runRequest; if no market service is bound it
 * starts a binding and parks the request in BillingService.pendingRequests until
 * onServiceConnected drains the queue. A non-negative id is stored in BillingService.requestsById
 * so that a later response code reaches onResponseCode.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import android.os.Bundle;
import android.os.RemoteException;

abstract class BillingService$BillingRequest
{
	  protected long requestId;
	  /**
	   * This is the start id of the service start that created the request; processRequestQueue
	   * stops the service with the highest one it ran.
	   */
	  private final int startId;
      final BillingService service;

      public BillingService$BillingRequest(BillingService service, int startId)
      {
          this.service = service;
          this.startId = startId;
      }
      
      protected static void logResponseCode(Bundle bundle)
      {
          // The result is discarded; the call only converts the bundle's int, where out-of-range
          // values map to RESULT_ERROR.
          Consts$ResponseCode.valueOf(bundle.getInt(InAppBilling.getString(0,19)));
      }
      
      protected abstract long doRequest() throws RemoteException;
      
      public final int getStartId()
      {
          return startId;
      }

      public final boolean schedule()
      {
    	  boolean result = true;
    	  // False covers both an unbound service and a RemoteException, and in either case the
    	  // request waits for a fresh binding; if binding fails the request is dropped and
    	  // schedule returns false.
    	  if(!runRequest())
    	  {
              if(service.bindMarketService())
              {
                  BillingService.pendingRequests.add(this);
              } else
              {
            	  result = false;
              }
    	  }
    	  
    	  return result;
      }

      public final boolean runRequest()
      {
    	  if(BillingService.marketService != null)
    	  {
    		  try
    		  {
    			  requestId = doRequest();
    			  // Negative ids are not tracked, so no response code can be matched back to such
    			  // a request, yet it still counts as sent.
    			  if(requestId >= 0L)
    				  BillingService.requestsById.put(requestId, this);
    			  return true;
    		  } catch(RemoteException exception)
    		  {
    			  onRemoteException(exception);
    		  }
    	  }
    	  
    	  return false;
      }

      protected final Bundle createRequestBundle(String type)
      {
          Bundle bundle = new Bundle();
          bundle.putString(InAppBilling.getString(0, 12), type);
          // The bundle carries the request type, a fixed value of 1 and this app's package name.
          bundle.putInt(InAppBilling.getString(0, 13), 1);
          bundle.putString(InAppBilling.getString(0, 14), service.getPackageName());
          return bundle;
      }

      protected void onRemoteException(RemoteException exception)
      {
          // Clearing the shared binder makes later runRequest calls return false, which sends
          // those requests back through the bind-and-queue path.
          BillingService.marketService = null;
      }

      protected void onResponseCode(Consts$ResponseCode consts$ResponseCode) {}

}
