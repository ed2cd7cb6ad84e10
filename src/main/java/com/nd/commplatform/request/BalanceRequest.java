/*
 * Requests the account balance from the server and turns the reply into shared client state and a
 * result callback. requestBalance wires a CallbackChain of three listeners back to this object,
 * encodes a request with action 103, sends it through NetworkClient and keeps the PendingResponse
 * under the returned id. When the chain later calls onResponse, the stored buffer is parsed as a
 * JsonResponse and its result code picks the outcome. Code 0 goes through applyBalance, which
 * writes ClientState fields and parses the balance. Other outcomes reach the listener through
 * notifyResult as -3 or the server's code.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class BalanceRequest extends BaseRequest
{
    /**
     * Id returned by NetworkClient for the last send; onResponse also uses it as the key when it
     * removes the pending entry.
     */
    int requestId;
    
    /**
     * Maps request ids to the PendingResponse buffers the network layer fills; entries are added
     * on send and removed when a response is handled.
     */
    HashMap pendingRequests = new HashMap();
    
    /**
     * Reply from the latest parse; notifyResult receives whatever it holds, so on the empty-data
     * path it is the earlier reply or null.
     */
    JsonResponse response;
    
    /**
     * Chain handed to NetworkClient; its progress, error and failure listeners each route back to
     * this request.
     */
    CallbackChain handlers;
    
    public final int requestBalance(Context context, NdCallbackListener listener)
    {
        this.context = context;
        this.listener = listener;
        
        // The chain is built before sending, so it can reach this object once the reply arrives.
        handlers = new CallbackChain();
        handlers.setProgressListener(new TaskDResponseListener(this));
        handlers.setErrorListener(new TaskDErrorListener(this));
        handlers.setFailListener(new TaskDFailureListener(this));
        
        DebugLog.debug(this.tag, "begin request data!", this.context);
        
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        // Action 103 drives both the URL lookup and the encoded body, and the same PendingResponse
        // is stored so onResponse can read what the network layer wrote into it.
        this.requestId = NetworkClient.sendRawRequest(UrlProvider.getUrl(103, ServiceConstants.openServer), new RequestEncoder((byte)0, (short)103, this.context).encode(), responseData, null, this.handlers, this.context);
        this.pendingRequests.put(this.requestId, responseData);
        
        return this.requestId;
    }
    
    private byte[] buildRequestBody()
    {
        return new RequestEncoder((byte)0, (short)103, this.context).encode();
    }
    
    private void applyBalance(int returnCode)
    {
        ClientState.needCheckPayPassword = this.response.getValue("NeedCheckPayPassword");
        String hasPw = this.response.getValue("HasPassword");
        // HasPassword counts as set when it is missing or trims to "1"; any other value, such as
        // "0", clears it.
        ClientState.hasPassword = hasPw == null || hasPw.trim().equals("1");
        String balanceText = this.response.getValue("Balance");
        ClientState.balanceText = balanceText;
        // A missing or empty Balance reports -3; otherwise a value such as "12.50" is passed on as
        // 12.5 with the return code, and a non-numeric value makes parseDouble throw
        // NumberFormatException.
        if (balanceText != null && balanceText.length() > 0)
        {
            this.notifyResult(this.response, returnCode, Double.parseDouble(balanceText));
        }
        else
        {
            this.notifyResult(this.response, -3, null);
        }
    }
    
    /**
     * Sends the same action-103 request as requestBalance but reuses the current handlers, so they
     * must already be set by requestBalance or initHandlers.
     */
    private int sendRequest()
    {
        PendingResponse data = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        this.requestId = NetworkClient.sendRawRequest(UrlProvider.getUrl(103, ServiceConstants.openServer), new RequestEncoder((byte)0, (short)103, this.context).encode(), data, null, this.handlers, this.context);
        this.pendingRequests.put(this.requestId, data);
        return this.requestId;
    }
    
    /**
     * Binds the chain for the current id and drops its pending entry, printing any exception
     * instead of passing it on.
     */
    private void cancelPending()
    {
        try
        {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, this.handlers);
            this.pendingRequests.remove(Integer.valueOf(this.requestId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Fetches the buffer stored under the given id, then clears the entry for the current request
     * id before parsing.
     */
    void onResponse(int requestId)
    {
        PendingResponse responseData = (PendingResponse)this.pendingRequests.get(requestId);
        
        try
        {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, this.handlers);
            this.pendingRequests.remove(Integer.valueOf(this.requestId));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // A missing or zero-length body is reported as -3.
        if (responseData.getData() != null && responseData.getData().length != 0)
        {
            this.response = new JsonResponse(responseData.getData());
            
            // A body that does not parse as a valid reply is also reported as -3.
            if (!this.response.isValid())
            {
                DebugLog.error(this.tag, "Invalid data!", context);
                this.notifyResult(this.response, -3, null);
            }
            else
            {
                int returnCode = this.response.getResultCode();
                
                switch (returnCode)
                {
                case 0:
                {
                    DebugLog.debug(this.tag, "success request data!", this.context);
                    applyBalance(returnCode);
                    break;
                }
                
                // Code 2 also logs the client out: loggedIn is cleared and the session token
                // dropped before the listener hears the code.
                case 2:
                {
                    DebugLog.error(this.tag, "this error code is " + returnCode, this.context);
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    notifyResult(this.response, returnCode, null);
                    break;
                }
                
                // Any other server code goes straight to the listener with no data.
                default:
                {
                    DebugLog.error(this.tag, "this error code is " + returnCode, this.context);
                    notifyResult(this.response, returnCode, null);
                    break;
                }
                }
            }
        }
        else
        {
            this.notifyResult(this.response, -3, null);
        }
    }
    
    /**
     * Builds the same three-listener chain that requestBalance sets up inline.
     */
    private void initHandlers()
    {
        this.handlers = new CallbackChain();
        this.handlers.setProgressListener(new TaskDResponseListener(this));
        this.handlers.setErrorListener(new TaskDErrorListener(this));
        this.handlers.setFailListener(new TaskDFailureListener(this));
    }
}
