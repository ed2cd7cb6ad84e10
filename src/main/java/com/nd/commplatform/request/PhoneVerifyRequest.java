/*
 * Queries the server on service type 7 and turns the reply's HasPhoneNum, UserName and
 * SmsServerPhoneNum values into ClientState updates and a callback result. startRequest stores the
 * context and caller callback, builds a CallbackChain, then sendRequest posts the encoded body
 * through NetworkClient and files a PendingResponse buffer under the returned id. When the reply
 * arrives, checkCallerStack looks that buffer up, drops it from pendingRequests, parses it as a
 * JsonResponse and reports a code through notifyResult. It also changes ClientState on codes 0 and
 * 2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PhoneVerifyRequest extends BaseRequest {

    /**
     * Id returned by NetworkClient.sendRawRequest for the latest send; sendRequest overwrites it
     * on every startRequest call.
     */
    int requestId;

    /**
     * Request id to the PendingResponse buffer the NetworkClient fills for that request.
     */
    HashMap pendingRequests;

    /**
     * Fixed at 7 in the constructor; it selects both the URL taken from UrlProvider and the
     * service field that RequestEncoder writes.
     */
    private final short serviceType;
    
    CallbackChain listeners;
    
    /**
     * Parsed reply of the last handled response. On the empty-data path it can still be null, or
     * hold an earlier reply, when it is passed to notifyResult.
     */
    JsonResponse response;
    
    public PhoneVerifyRequest() {
        pendingRequests = new HashMap();
        serviceType = 7;
    }

    private void registerListeners() {
       listeners = new CallbackChain();
       listeners.setSuccessListener(new ResultListener9(this));
       listeners.setFailListener(new ErrorListener9(this));
       listeners.setTimeoutListener(new StatusListener9(this));        
    }

    // Entry point for the reply listeners once the response for a request has arrived.
    static void handleResult(PhoneVerifyRequest request, int id) {
        request.checkCallerStack(id);
    }
    
    /**
     * Performs the same re-bind and map removal as checkCallerStack, without reading the reply;
     * exceptions are printed, not rethrown.
     */
    private void cancelPending() {
        try {
            NetworkClient requestmanager = NetworkClient.getInstance();
            requestmanager.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch(Exception exception) {
            exception.printStackTrace();
        }        
    }
    
    private void checkCallerStack(int i) {
       
        String s;
        // get(i) autoboxes i to an Integer, so it matches the Integer keys that sendRequest
        // stores; the buffer is read before the removal below drops it from the map.
        PendingResponse responsedata = (PendingResponse)pendingRequests.get(i);
        
        try {
            NetworkClient requestmanager = NetworkClient.getInstance();
            requestmanager.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        
        // A reply with no bytes is reported as -3, the same code used for data that does not
        // parse.
        if(responsedata.getData() == null || responsedata.getData().length == 0) {
          
            notifyResult(response, -3, null);
            return;
        }
        
        response = new JsonResponse(responsedata.getData());
        if(!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        
        int j = response.getResultCode();            
       
        switch(j) {
            case 0:
                DebugLog.debug(tag, "success request data!",  context);
                
                // When HasPhoneNum is present it must be a decimal integer string for
                // Integer.valueOf: "1" sets stateM to 1, while a missing or all-blank value sets
                // it to 0.
                s = response.getValue("HasPhoneNum");
                if(s != null && !s.trim().equals(""))
                    ClientState.stateM = Integer.valueOf(s);
                else
                    ClientState.stateM = Integer.valueOf(0);
                String UserName = response.getValue("UserName");
                String sNum = response.getValue("SmsServerPhoneNum");
                // A blank or missing SmsServerPhoneNum leaves the previous stateU in place instead
                // of clearing it.
                if(sNum != null && !sNum.trim().equals(""))
                    ClientState.stateU = sNum;
                notifyResult(response, j, UserName);
                return;
                
            case 2:
               
                DebugLog.error(tag, "this error code is " + j, context);
                // Code 2 clears the logged-in flag and the session token in ClientState before
                // reporting.
                ClientState.loggedIn = false;
                ClientState.sessionToken = null;
                notifyResult(response, j, null);
                return;
                
            default:
                // Any other server code is passed through unchanged, with no user name.
                DebugLog.error(tag, "this error code is " + j, context);
                notifyResult(response, j, null);
                return;
        }
    }
    
    private int sendRequest() {
 
        PendingResponse responsedata = new PendingResponse();
        NetworkClient requestManager = NetworkClient.getInstance();
        UrlProvider.getInstance();
        // The CallbackChain passed here is re-bound under requestId when the reply is handled, so
        // listeners must exist before this call.
        requestId = requestManager.sendRawRequest(UrlProvider.getUrl(serviceType, ServiceConstants.cipherC), new RequestEncoder((byte)0, serviceType, context).encode(), responsedata, null, listeners, context);
 
        // Registering the buffer under the returned id lets checkCallerStack find the bytes that
        // NetworkClient writes into it.
        pendingRequests.put(Integer.valueOf(requestId), responsedata);
 
        return requestId;
    }
    
    /**
     * Repeats the code-0 ClientState updates and notification with a caller-supplied code i;
     * response must already hold a parsed reply.
     */
    private void applyResult(int i) {
   
        String s = response.getValue("HasPhoneNum");
        if(s != null && !s.trim().equals(""))
            ClientState.stateM = Integer.valueOf(s);
        else
            ClientState.stateM = Integer.valueOf(0);
        String userName = response.getValue("UserName");
        String sNum = response.getValue("SmsServerPhoneNum");
        if(sNum != null && !sNum.trim().equals(""))
            ClientState.stateU = sNum;
        notifyResult(response, i, userName);
    }
    
    /**
     * Builds the same body that sendRequest encodes inline.
     */
    private byte[] buildRequestData() {
        RequestEncoder requestEncoder = new RequestEncoder((byte)0, serviceType, context);
        return requestEncoder.encode();
    }

    public final int startRequest(Context appContext, NdCallbackListener callback) {
        
        this.context = appContext;
        this.listener = callback;      
        // Context and callback are set before sending because RequestEncoder and sendRawRequest
        // both take context.
        listeners = new CallbackChain();
        listeners.setSuccessListener(new ResultListener9(this));
        listeners.setFailListener(new ErrorListener9(this));
        listeners.setTimeoutListener(new StatusListener9(this));
        
        DebugLog.debug(tag, "begin request data!", context);
        
        int ret = sendRequest();
       
        // The value returned is the NetworkClient request id, the same one stored in requestId.
        return ret;
    }
}
