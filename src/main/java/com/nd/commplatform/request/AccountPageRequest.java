/*
 * Sends a page-info request through NetworkClient and turns the reply into a ResPageInfo for the
 * caller. requestPage stores its arguments in fields, builds a CallbackChain of success, fail and
 * timeout listeners bound to this instance, encodes the parameters and records the returned id
 * against an empty PendingResponse. checkCallerStack later looks that buffer up by id, rebinds the
 * handler, drops the entry, parses the bytes as a JsonResponse and reports through the inherited
 * notifyResult. It reports -3 for empty or invalid data and the server code otherwise, with page
 * data only on code 0.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.ResPageInfo;

import java.util.HashMap;

public class AccountPageRequest extends BaseRequest
{
	public AccountPageRequest()
	{
	}
	/**
	 * The same protocol type is used for the URL lookup and for the RequestEncoder.
	 */
	private final short protocolType = 19;
	/**
	 * Id of the latest send; cancelRequest works on this value, so each new send replaces it.
	 */
	int requestId;
	/**
	 * Maps a request id to the PendingResponse buffer that NetworkClient fills for that request. An
	 * entry is added on send and removed when the request completes or is cancelled.
	 */
	HashMap pendingRequests = new HashMap();
    /**
     * Stays 1 until requestPage stores the caller's value.
     */
    private int infoType = 1;
    private String infoId;
    /**
     * Parsed reply from the last checkCallerStack; notifyPageInfo reads it, so a reply must have
     * been parsed first.
     */
    JsonResponse response;
    /**
     * Passed to sendRawRequest and rebound by id on completion or cancel; requestPage builds a
     * fresh chain on every call.
     */
    CallbackChain callbacks;
    /**
     * Builds the same three-listener chain that requestPage builds inline, each listener holding
     * this request.
     */
    private void initCallbacks()
    {
        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new RequestSuccessCallback(this));
        callbacks.setFailListener(new RequestFailCallback(this));
        callbacks.setTimeoutListener(new RequestTimeoutCallback(this));
    }

    /**
     * Completion step for one id: it fetches the buffer, detaches it, then parses and dispatches.
     */
    void checkCallerStack(int requestId)
    {
        // The lookup runs before the entry is removed below, so the buffer is still reachable for
        // parsing.
        PendingResponse data = (PendingResponse)pendingRequests.get(requestId);
        try
        {
            NetworkClient.getInstance();
            // Exceptions from rebinding are printed and swallowed, so parsing still goes ahead. In
            // that case the remove call is skipped and the entry stays in the map.
            NetworkClient.bindHandler(requestId, callbacks);
            pendingRequests.remove(requestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // an empty or unparsable response is reported as -3
        if (data.getData() == null || 
        		data.getData().length == 0)
        {
            notifyResult(response, -3, null);
            return;
        }
        // The field is replaced before validation, so even an invalid reply becomes the stored
        // response.
        response = new JsonResponse(data.getData());
        if (!response.isValid())
        {
        	DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        // Example: code 0 gives a ResPageInfo filled from AppInfo, AppUrl and DateTime. Code 2
        // also clears the login state. Any other code, say 5, is passed on with null data.
        int resultCode = response.getResultCode();
        switch (resultCode)
        {
            case 0:
                DebugLog.debug(tag, "success request data!", context);
                ResPageInfo pageInfo = new ResPageInfo();
                pageInfo.setAppInfo(response.getValue("AppInfo"));
                pageInfo.setAppUrl(response.getValue("AppUrl"));
                pageInfo.setDateTime(response.getValue("DateTime"));
                notifyResult(response, resultCode, pageInfo);
                return;
                
            case 2:
                DebugLog.error(tag, "this error code is " + resultCode, context);
                // Marks the shared ClientState as logged out and drops its session token before
                // the caller is notified.
                ClientState.loggedIn = false;
                ClientState.sessionToken = null;
                notifyResult(response, resultCode, null);
            	return;        	
            default:

            	DebugLog.error(tag, "this error code is " + resultCode, context);
                notifyResult(response, resultCode, null);
                return;
        }
    }

    /**
     * Detaches the request whose id is in requestId, using the same two steps as checkCallerStack;
     * exceptions are printed, not thrown.
     */
    private void cancelRequest()
    {
        try
        {
            NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, callbacks);
            pendingRequests.remove(this.requestId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends using the current fields, as requestPage does, but stores no arguments and builds no
     * callbacks, so context, infoId and callbacks must already be set.
     */
    private int sendRequest()
    {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(protocolType, ServiceConstants.urlCipher);
        RequestEncoder requestEncoder = new RequestEncoder(
                (byte) 0, protocolType, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("Platform", "8");
        requestParams.addParam("OsVersion", DeviceInfo.getOsVersion());
        requestParams.addParam("AppIdentifier", context
                .getPackageName());
        requestParams.addParam("AppVersion", String
                .valueOf(DeviceInfo.getAppVersion(this.context)));
        requestParams.addParam("InfoType", String.valueOf(infoType));
        requestParams.addParam("InfoId", infoId);
        // The empty buffer goes out with the encoded parameters and is kept in pendingRequests
        // under the returned id for checkCallerStack.
        this.requestId = NetworkClient.sendRawRequest(url, requestEncoder
                .encode(requestParams), responseData, null, callbacks, context);
        pendingRequests.put(this.requestId, responseData);
        return requestId;
    }

    /**
     * Needs response to already hold a parsed reply; copies the same three keys as the success
     * branch of checkCallerStack.
     */
    private void notifyPageInfo(int result)
    {
    	ResPageInfo pageInfo = new ResPageInfo();
        pageInfo.setAppInfo(response.getValue("AppInfo"));
        pageInfo.setAppUrl(response.getValue("AppUrl"));
        pageInfo.setDateTime(response.getValue("DateTime"));
        notifyResult(response, result, pageInfo);
    }

    /**
     * Encodes the same parameter set that requestPage sends, without sending anything.
     */
    private byte[] buildRequestBytes()
    {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
        		protocolType, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("Platform", "8");
        requestParams.addParam("OsVersion", DeviceInfo.getOsVersion());
        requestParams.addParam("AppIdentifier", context
                .getPackageName());
        requestParams.addParam("AppVersion", String
                .valueOf(DeviceInfo.getAppVersion(this.context)));
        requestParams.addParam("InfoType", String.valueOf(infoType));
        requestParams.addParam("InfoId", infoId);
        
        return requestEncoder.encode(requestParams);
    }

    /**
     * Returns the unencoded parameters; the RequestParams object is handed back as a HashMap.
     */
    private HashMap buildRequestParams()
    {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("Platform", "8");
        requestParams.addParam("OsVersion", DeviceInfo.getOsVersion());
        requestParams.addParam("AppIdentifier", context
                .getPackageName());
        requestParams.addParam("AppVersion", String
                .valueOf(DeviceInfo.getAppVersion(this.context)));
        requestParams.addParam("InfoType", String.valueOf(infoType));
        requestParams.addParam("InfoId", infoId);

        return requestParams;
    }

    /**
     * Stores the arguments first, because the parameters and the context used below are read from
     * the fields. It returns the request id from NetworkClient.
     */
    public final int requestPage(int infoType, String infoId, Context context,
    		NdCallbackListener callback)
    {
    	this.infoType = infoType;
    	this.infoId = infoId;
    	this.context = context;
        this.listener = callback;
    	// Each call replaces any chain left from an earlier request on this instance.
    	callbacks = new CallbackChain();
        callbacks.setSuccessListener(new RequestSuccessCallback(this));
        callbacks.setFailListener(new RequestFailCallback(this));
        callbacks.setTimeoutListener(new RequestTimeoutCallback(this));        
        
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responsedata = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(protocolType, ServiceConstants.urlCipher);
        RequestEncoder requestEncoder = new RequestEncoder((byte)0,
        		protocolType, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("Platform", "8");
        requestParams.addParam("OsVersion", DeviceInfo.getOsVersion());
        requestParams.addParam("AppIdentifier", this.context.getPackageName());
        requestParams.addParam("AppVersion", 
        		String.valueOf(DeviceInfo.getAppVersion(this.context)));
        requestParams.addParam("InfoType", String.valueOf(this.infoType));
        requestParams.addParam("InfoId", this.infoId);
        // The id is stored in the field before it becomes the map key, so cancelRequest targets
        // the newest request.
        this.requestId = NetworkClient
        		.sendRawRequest(url, 
        				requestEncoder.encode(requestParams), 
        				responsedata, 
        				null, 
        				callbacks, 
        				this.context);
        pendingRequests.put(requestId, responsedata);
        return requestId;
    }	
}
