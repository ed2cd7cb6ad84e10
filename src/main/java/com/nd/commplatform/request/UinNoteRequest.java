/*
 * Sends a comma-joined list of UIN strings with a note under request code 311 and reports only the
 * outcome status. requestUinNote joins the list, stores it with the note, builds the callback
 * chain and sends UinList and Note through NetworkClient, keeping a PendingResponse under the
 * returned id. checkCallerStack later reads that entry, checks the JSON reply and calls
 * notifyResult with a null result in every branch. It clears the stored login on status 2 and uses
 * -3 for an empty or invalid body.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;
import java.util.List;

public class UinNoteRequest extends BaseRequest {
    /**
     * The joined list that is sent as UinList. Unlike in UinListRequest, no reply handling depends
     * on it.
     */
    private String uinList;
    private String note;
    
    public UinNoteRequest() {
        requestCode = 311;
    }

    /**
     * Resends the stored fields. context and callbacks must already be set by requestUinNote.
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
     * Builds the same encoded body that requestUinNote sends, without sending it.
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
     * The result object is null on every path, so the listener learns the outcome only from the
     * status code: 0 on success, the server's code otherwise, and -3 for an empty or invalid body.
     */
    @SuppressWarnings("unchecked")
    void checkCallerStack(int requestId) {
        // The PendingResponse is read before its entry is removed, and exceptions during rebinding
        // or removal are printed and ignored.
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
                    notifyResult(response, statusCode, null);
                    break;
                }
                case 2: {
                    DebugLog.error(tag, "this error code is " + statusCode,
                            context);
                    // Login state is cleared before notifying, so the listener already sees no
                    // session token.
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
     * Drops the latest PendingResponse without notifying the listener.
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
     * Casts each element of the raw List to String, so a non-String element throws
     * ClassCastException before anything is sent. For example, ["3","9"] gives '3,9'. A null or
     * empty list keeps the previous uinList, or '' on a fresh instance.
     */
    @SuppressWarnings("unchecked")
	public final int requestUinNote(List uinList, String note, Context context, NdCallbackListener ndCallbackListener) {
    	StringBuffer sb = new StringBuffer();
    	if (null != uinList && !uinList.isEmpty()) {
    		for(Object object : uinList) {
    			String value = (String) object;
    			sb.append(value + ",");
    		}
    		if (sb.length() > 0) {
    			this.uinList = sb.substring(0, sb.length() -1);
    		}
    	}
    	if (this.uinList == null) {
    		this.uinList = "";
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
        pendingRequests.put(this.requestId, responseData);
        return this.requestId;
    }

    /**
     * Listeners built with this instance form the new chain that requestUinNote passes to
     * NetworkClient.
     */
    private void initCallbacks() {
        callbacks = new CallbackChain();
        callbacks.setProgressListener(new ProfileRequestDoneListener(this));
        callbacks.setStatusListener(new ProfileRequestStatusListener(this));
        callbacks.setErrorListener(new ProfileRequestErrorListener(this));
    }

    int requestId;
    /**
     * Maps each boxed request id to its PendingResponse until checkCallerStack or cancelRequest
     * removes it.
     */
    HashMap pendingRequests = new HashMap();
    private final short requestCode;
    CallbackChain callbacks;
    JsonResponse response;
}
