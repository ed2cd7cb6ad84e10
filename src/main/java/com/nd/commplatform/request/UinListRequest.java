/*
 * Sends a comma-joined list of UIN strings together with a note under request code 312, and on
 * success adds the UINs the reply returns to FriendCache. requestUinList joins the caller's
 * strings, keeps the joined text and the note in fields, and builds the callback chain. It then
 * sends UinList and Note through NetworkClient and files a PendingResponse under the returned id.
 * checkCallerStack later parses the reply. Status 0 yields a List of UIN strings, status 2 clears
 * the stored login, and other codes or an empty or invalid body report a null result.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UinListRequest extends BaseRequest {
    /**
     * The joined list, such as 'u1,u2'. It persists across calls and also gates result parsing:
     * when it is blank, a success reply yields an empty list.
     */
    String uinList;
    private String note;
    
    public UinListRequest() {
        requestCode = 312;
    }

    /**
     * Resends the stored uinList and note. context and callbacks must already be set by
     * requestUinList.
     */
    private int sendRequest() {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(requestCode, ServiceConstants.cipherG);
        RequestEncoder encoder = new RequestEncoder((byte) 1, requestCode, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("UinList", uinList);
        httpParams.put("Note", note);

        requestId = NetworkClient.sendRawRequest(url, encoder.encode(httpParams), responseData, null, callbacks, context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * The reply's UinList is split on commas, each piece is added to FriendCache for the current
     * context, and the pieces are delivered in order. For example, a reply of '7,8' gives
     * ["7","8"] and two FriendCache.add calls. Parsing only happens when both the reply field is
     * non-empty and this request's own uinList is non-blank; otherwise the listener gets an empty
     * list.
     */
    @SuppressWarnings("unchecked")
    private void handleResponse(int statusCode) {
        List<String> list = new ArrayList<String>();
        String fields = response.getString("UinList");
        if (fields != null && !fields.equals("") && uinList != null && !uinList.trim().equals("")) {
            String[] array = fields.split(",");
            if (null != array) {
            	list.addAll(Arrays.asList(array));
            	int size = list.size();
            	for (int i = 0; i < size; ++i) {
            		String uin = list.get(i);
            		FriendCache.getInstance().add(context, uin);
            	}
            }
        }
        notifyResult(response, statusCode, list);
    }

    /**
     * Builds the same encoded body that requestUinList sends, without sending it.
     */
    private byte[] encodeRequest() {
        RequestEncoder encoder = new RequestEncoder(
                (byte) 1, requestCode, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("UinList", uinList);
        httpParams.put("Note", note);
        return encoder.encode(httpParams);
    }

    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("UinList", uinList);
        httpParams.put("Note", note);
        return httpParams;
    }

    /**
     * Takes the stored PendingResponse, drops the map entry, validates the body and dispatches on
     * the reply's status code. Only status 0 delivers a list; every other path, including code -3
     * for an empty or invalid body, passes null.
     */
    @SuppressWarnings("unchecked")
    void checkCallerStack(int requestId) {
        PendingResponse responseData = (PendingResponse) pendingRequests.get(requestId);
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, callbacks);
            pendingRequests.remove(this.requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseData.getData() != null && responseData.getData().length != 0) {
            response = new JsonResponse(responseData.getData());
            if (response.isValid()) {
                int statusCode = response.getCode();
                switch (statusCode) {
                case 0: {
                    DebugLog.debug(tag, "success request data!", context);
                    List<String> list = new ArrayList<String>();
                    String fields = response.getString("UinList");
                    // This is the same parsing as handleResponse, so both copies must stay in
                    // step.
                    if (fields != null && !fields.equals("") && uinList != null && !uinList.trim().equals("")) {
                        String[] array = fields.split(",");
                        if (null != array) {
                        	list.addAll(Arrays.asList(array));
                        	int size = list.size();
                        	for (int i = 0; i < size; ++i) {
                        		String uin = list.get(i);
                        		FriendCache.getInstance().add(context, uin);
                        	}
                        }
                    }
                    
                    notifyResult(response, statusCode, list);
                    break;
                }
                case 2: {
                    DebugLog.error(tag, "this error code is " + statusCode,
                            context);
                    // The login state is cleared before the listener runs, so the listener already
                    // sees the client as logged out.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    notifyResult(response, statusCode, null);
                    break;
                }
                default:
                    DebugLog.error(tag, "this error code is " + statusCode,
                            context);
                    notifyResult(response, statusCode, null);
                    break;
                }
            } else {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            }
        } else {
            notifyResult(response, -3, null);
        }
    }

    /**
     * Drops the latest PendingResponse after rebinding its handler. Nothing is reported to the
     * listener, and exceptions are only printed.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, callbacks);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the list with commas: ["a","b"] builds 'a,b,', and the last character is cut to give
     * 'a,b'. A null or empty list leaves uinList at its previous value, or '' on a fresh instance.
     * A null element is appended as the text 'null'.
     */
    public final int requestUinList(List<String> list, String note, Context context, NdCallbackListener ndCallbackListener) {
    	StringBuffer sb = new StringBuffer();
    	if (null != list && !list.isEmpty()) {
    		for(String value : list) {
    			sb.append(value + ",");
    		}
    		if (sb.length() > 0) {
    			uinList = sb.substring(0, sb.length() -1);
    		}
    	}
    	if (uinList == null) {
    		uinList = "";
    	}
        this.note = note;
        this.context = context;
        this.listener = ndCallbackListener;
        initCallbacks();
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(requestCode, ServiceConstants.cipherG);
        RequestEncoder encoder = new RequestEncoder(
                (byte) 1, requestCode, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("UinList", this.uinList);
        httpParams.put("Note", this.note);
        
        this.requestId = NetworkClient.sendRawRequest(url, encoder.encode(httpParams), responseData, null, callbacks, this.context);
        // The entry is keyed by the returned id, and this.requestId keeps only the newest one.
        pendingRequests.put(this.requestId, responseData);
        return this.requestId;
    }

    /**
     * Each listener is built with this instance and placed in a new chain that requestUinList
     * passes to NetworkClient.
     */
    private void initCallbacks() {
        callbacks = new CallbackChain();
        callbacks.setProgressListener(new LogoutRequestDoneListener(this));
        callbacks.setStatusListener(new LogoutRequestStatusListener(this));
        callbacks.setErrorListener(new LogoutRequestErrorListener(this));
    }

    int requestId;
    HashMap pendingRequests = new HashMap();
    private final short requestCode;
    CallbackChain callbacks;
    JsonResponse response;
}
