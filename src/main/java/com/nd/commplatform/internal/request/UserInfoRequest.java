/*
 * Sends a user-info lookup keyed by user name and turns the reply into a result code.
 * requestUserInfo stores the name, context and listener, builds a fresh CallbackChain, encodes a
 * map holding UserName with RequestEncoder and sends it through NetworkClient, recording the
 * PendingResponse under the returned id. handleResponse then rebinds the handler, drops the
 * pending entry, parses the bytes as JsonResponse and calls notifyResult with the server code, or
 * -3 for empty or invalid data. Code 0 also saves or clears the stored user name, and code 2
 * resets the shared login state in ClientState.
 */
package com.nd.commplatform.internal.request;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.*;

import java.util.HashMap;

/**
 * Requests the information of a user by user name.
 */
public class UserInfoRequest extends BaseRequest {

    /**
     * Set by each send; it is the key under which the PendingResponse is stored and later removed.
     */
    int requestId;
    /**
     * Replaced on each parsed reply; an empty reply passes the previous value, or null, on to
     * notifyResult.
     */
    JsonResponse response;
    CallbackChain handler;
    String userName;
    private short serviceId = 18;

    /**
     * Maps request id to the PendingResponse the network layer fills; the map is raw, so ids go in
     * as boxed Integers.
     */
    HashMap pendingResponses = new HashMap();

    /**
     * A new CallbackChain with progress, complete and error listeners is built on each
     * requestUserInfo call, and each listener holds this request.
     */
    private void initHandlers() {
        // A new chain on each call means a later request does not share listener objects with an
        // earlier one.
        handler = new CallbackChain();
        handler.addListener(new ResultListener16(this));
        handler.addListener(new UserInfoCompleteListener(this));
        handler.addListener(new UserInfoErrorListener(this));
    }

    /** Parses the response stored for the given request id and reports the result. */
    static void handleResponse(UserInfoRequest request, int id) {
        PendingResponse responseData = (PendingResponse) request.pendingResponses.get(id);
        try {
            NetworkClient.getInstance();
            // Failures while rebinding or removing the pending entry are only printed, so parsing
            // still goes ahead.
            NetworkClient.bindHandler(request.requestId, request.handler);
            request.pendingResponses.remove(Integer.valueOf(request.requestId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null or zero-length bytes skip parsing and report -3 with whatever response object is
        // already held.
        if (responseData.getData() != null && responseData.getData().length != 0) {
            request.response = new JsonResponse(responseData.getData());
            // A reply that fails isValid is logged and reported as -3 without reading any result
            // code.
            if (!request.response.isValid()) {
                DebugLog.error(request.tag, "Invalid data!", request.context);
                request.notifyResult(request.response, -3, null);
            } else {
                int code = request.response.getResultCode();
                switch (code) {
                    case 0:
                        // On code 0 a null or empty user name clears the stored name; otherwise
                        // the name is saved with the flag true.
                        if (TextUtils.isEmpty(request.userName)) {
                            UserNameStore.clear(request.context);
                        } else {
                            UserNameStore.save(request.context, request.userName, true);
                        }
                        DebugLog.debug(request.tag, "success request data!", request.context);
                        break;
                    case 2:
                        DebugLog.error(request.tag, "this error code is " + code, request.context);
                        // Code 2 sets ClientState.loggedIn to false and drops sessionToken before
                        // the listener is notified, so later code reading that shared state sees
                        // it cleared.
                        ClientState.loggedIn = false;
                        ClientState.sessionToken = null;
                        break;
                    default:
                        DebugLog.error(request.tag, "this error code is " + code, request.context);
                        break;
                }
                // Every valid reply reaches the listener with its server code, whichever branch of
                // the switch ran.
                request.notifyResult(request.response, code, null);
            }
        } else {
            request.notifyResult(request.response, -3, null);
        }
    }

    private void cancelPending() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, handler);
            pendingResponses.remove(Integer.valueOf(requestId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Instance form of the static handleResponse above, running the same steps on this request's
     * own fields.
     */
    private void handleResponse(int id) {
        PendingResponse responseData = (PendingResponse) pendingResponses.get(id);
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, handler);
            pendingResponses.remove(Integer.valueOf(requestId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (responseData.getData() != null && responseData.getData().length != 0) {
            response = new JsonResponse(responseData.getData());
            if (!response.isValid()) {
                DebugLog.error(tag, "Invalid data!", this.context);
                notifyResult(response, -3, null);
            } else {
                int code = response.getResultCode();
                switch (code) {
                    case 0:
                        if (TextUtils.isEmpty(this.userName)) {
                            UserNameStore.clear(this.context);
                        } else {
                            UserNameStore.save(this.context, this.userName, true);
                        }
                        DebugLog.debug(tag, "success request data!", this.context);
                        break;
                    case 2:
                        DebugLog.error(tag, "this error code is " + code, this.context);
                        ClientState.loggedIn = false;
                        ClientState.sessionToken = null;
                        break;
                    default:
                        DebugLog.error(tag, "this error code is " + code, this.context);
                        break;
                }
                notifyResult(response, code, null);
            }
        } else {
            notifyResult(response, -3, null);
        }
    }

    /**
     * Builds the same request body as requestUserInfo and records the pending response under the
     * new id.
     */
    private int sendRequest() {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(serviceId, ServiceConstants.cipherC);
        RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put("UserName", userName);
        requestId = NetworkClient.sendRawRequest(url, encoder.encode(params), responseData, null, handler, context);
        pendingResponses.put(requestId, responseData);
        return requestId;
    }

    /**
     * Encodes just the UserName parameter, without sending anything.
     */
    private byte[] buildPostData() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put("UserName", userName);
        return encoder.encode(params);
    }

    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put("UserName", userName);
        return params;
    }

    /**
     * Request the information of a user.
     *
     * @param userName the user name to query
     * @param callerContext the calling context
     * @param callback the listener receiving the result
     * @return the id of the sent request
     */
    public final int requestUserInfo(String userName, Context callerContext, NdCallbackListener callback) {
        // Fields are set first because the encoder and send read this.context and the parameter
        // map reads this.userName.
        this.userName = userName;
        this.context = callerContext;
        this.listener = callback;
        initHandlers();
        DebugLog.debug(tag, "begin request data!", callerContext);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(serviceId, ServiceConstants.cipherC);
        RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap params = new HashMap();
        params.put("UserName", this.userName);
        byte[] postData = encoder.encode(params);
        // The returned id becomes requestId and the key for the PendingResponse, so the reply can
        // later be matched to it.
        requestId = NetworkClient.sendRawRequest(url, postData, responseData, null, handler, this.context);
        pendingResponses.put(requestId, responseData);
        return requestId;
    }
}
