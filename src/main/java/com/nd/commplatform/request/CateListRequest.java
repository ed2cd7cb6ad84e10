/*
 * Requests the category list for one application and turns the server's JSON reply into category
 * entries for a callback listener. requestCateList records the context, listener and application
 * id and builds a CallbackChain whose error, success and finish listeners are each constructed
 * with this object. It then encodes the AppId parameter under this command id and hands it to
 * NetworkClient, together with a PendingResponse that receives the reply bytes. The returned
 * request id keys that PendingResponse in requests. checkCallerStack later takes the entry out,
 * parses the reply into a JsonResponse and reports the result code through notifyResult, with
 * either a list of NdCateInfo or null.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdCateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateListRequest extends BaseRequest {
    /**
     * Used both to look up the URL and to build the RequestEncoder, so the endpoint and the
     * encoded body refer to the same command.
     */
    private final short  commandId = 0x259;
	private int appId;
    int           requestId;
    /**
     * Maps each request id returned by sendRawRequest to the PendingResponse that collects its
     * reply bytes; entries leave through checkCallerStack or cancelRequest.
     */
    HashMap requests = new HashMap();
    /**
     * Holds the last parsed reply; an empty reply does not replace it, so the -3 result passes the
     * previous JsonResponse, or null if none was ever parsed.
     */
    JsonResponse response;
    CallbackChain listeners;

    /**
     * Builds the same three-listener chain that requestCateList builds inline; sendRequest passes
     * whatever chain is in listeners, so one of these must run first.
     */
    private void initListeners() {
    	listeners = new CallbackChain();

    	listeners.setErrorListener(new CateListErrorListener(this));
    	listeners.setSuccessListener(new CateListCompleteListener(this));
    	listeners.setFinishListener(new CateListCancelListener(this));
	}

	/**
	 * i must be a key in requests, or getData below throws NullPointerException; the
	 * PendingResponse is read before its entry is removed, and an exception from the removal step
	 * is only printed, so parsing still goes on.
	 */
	void checkCallerStack(int i) {
        PendingResponse responseData = ((PendingResponse) this.requests.get(i));
        try {
            NetworkClient.getInstance()
                    .bindHandler(requestId, listeners);
            this.requests.remove(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] data = responseData.getData();
        // A null or zero-length reply skips parsing and reports code -3.
        if ((data != null) && (data.length != 0)) {
            this.response = new JsonResponse(responseData.getData());
            if (response.isValid()) {
                int code = this.response.getCode();
                switch (code) {
                case 0: {
					DebugLog.debug(this.tag, "success request data!", this.context);
					
					// items stays null when CateList is missing or empty, so a successful code 0
					// can reach the listener with null rather than an empty list.
					JSONArray array = this.response.getArray("CateList");
					List items = null;
					if ((array != null) && (array.length() > 0)) {
						items = new ArrayList();
						int size = array.length();
						for (int x = 0; x < size; ++x) {
							try {
								JSONObject obj = array.getJSONObject(x);
								
								NdCateInfo feeInfo = new NdCateInfo();
								feeInfo.setCategoryId(obj.optString("CateId",null));
								String value = obj.optString("CateName", null);
								// A missing CateName and the literal text null, even padded as "
								// null ", both become an empty name.
								if (value == null || "null".equals(value.trim())){
									feeInfo.setCategoryName("");
								}else{
									feeInfo.setCategoryName(value);
								}
								items.add(feeInfo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					notifyResult(response, code, items);	
					break;
                }
                case 2: {
                    DebugLog.error(this.tag, "this error code is " + code, this.context);

                    // Code 2 clears the shared login flag and session token before the listener is
                    // told, and no list is passed.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    
                    notifyResult(response, code, null);
                    break;
                }
                default:
                    // Any other code is passed through unchanged with a null result.
                    DebugLog.error(this.tag, "this error code is " + code, this.context);
                    notifyResult(response, code, null);
                    break;
                }
            } else {
                DebugLog.error(this.tag, "Invalid data!", this.context);
                notifyResult(this.response, -3, null);
            }
        } else {
            notifyResult(this.response, -3, null);
        }
    }
        
    /**
     * Uses the id from the most recent send, so only that request's PendingResponse is dropped.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance()
                    .bindHandler(requestId, listeners);
            this.requests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Repeats the code 0 parsing of checkCallerStack on this.response, which must already hold a
	 * parsed reply or getArray throws NullPointerException.
	 */
	private void handleCateList(int code) {
		JSONArray array = response.getArray("CateList");
		List items = null;
		if ((array != null) && (array.length() > 0)) {
			items = new ArrayList();
			int size = array.length();
			for (int x = 0; x < size; ++x) {
				try {
					JSONObject obj = array.getJSONObject(x);
					
					NdCateInfo feeInfo = new NdCateInfo();
					feeInfo.setCategoryId(obj.optString("CateId",null));
					String value = obj.optString("CateName", null);
					if (value == null || "null".equals(value.trim())){
						feeInfo.setCategoryName("");
					}else{
						feeInfo.setCategoryName(value);
					}
					items.add(feeInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		notifyResult(response, code, items);	
	}

    private int sendRequest() {
        PendingResponse pendingResp = new PendingResponse();
        NetworkClient localNetWorkClient = NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(commandId, ServiceConstants.urlCipher);
        
        RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
        		commandId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap localHashMap = new HashMap();
        // The id is sent as its decimal text; appId 105 gives the single pair AppId=105.
        localHashMap.put("AppId", String.valueOf(appId));

        requestId = localNetWorkClient
                .sendRawRequest(url, localRequestEncoder.encode(localHashMap),
                        pendingResp, null, listeners, this.context);
        // Storing under the returned id is what lets checkCallerStack and cancelRequest find the
        // reply holder again.
        this.requests.put(requestId, pendingResp);
        return requestId;
    }
    
    /**
     * Produces the same encoded body that sendRequest sends, without sending it or touching
     * requests.
     */
    private byte[] buildRequestBody() {
        RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
        		commandId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap localHashMap = new HashMap();
        localHashMap.put("AppId", String.valueOf(appId));

        return localRequestEncoder.encode(localHashMap);
    }
    
    /**
     * Returns the unencoded parameter map, holding only AppId as text.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap localHashMap = new HashMap();
        localHashMap.put("AppId", String.valueOf(appId));

        return localHashMap;
    }

    /**
     * Each call replaces listeners and requestId, so an earlier request keeps its requests entry,
     * but cancelRequest can then reach only the newest id.
     */
    public final int requestCateList(int paramAppId,
    		Context paramContext, NdCallbackListener paramNdListener) {
    	context = paramContext;
    	listener = paramNdListener;
    	this.appId = paramAppId;
        listeners = new CallbackChain();
        listeners.setErrorListener(new CateListErrorListener(this));
        listeners.setSuccessListener(new CateListCompleteListener(this));
        listeners.setFinishListener(new CateListCancelListener(this));

        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse pendingResp = new PendingResponse();
        NetworkClient localNetWorkClient = NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(commandId, ServiceConstants.urlCipher);
        
        RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
        		commandId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap localHashMap = new HashMap();
        localHashMap.put("AppId", String.valueOf(appId));

        requestId = localNetWorkClient
                .sendRawRequest(url, localRequestEncoder.encode(localHashMap),
                        pendingResp, null, listeners, context);
        this.requests.put(requestId, pendingResp);
        return requestId;
	}
}
