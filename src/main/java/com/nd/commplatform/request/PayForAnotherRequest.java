/*
 * Sends one query for service 107 and turns the reply into an NdPayForAnotherOrder for the
 * listener. requestPayForAnotherOrder stores its arguments, builds a handler chain with parse,
 * retry and timeout handlers, encodes OrderSerial as the only parameter and sends it through
 * NetworkClient. checkCallerStack handles a reply: it takes the buffer for a serial, validates and
 * parses the JSON, and reports status and order through notifyResult. requestSerial, response and
 * handlerChain are instance fields overwritten on each send or reply, so they describe only the
 * latest request.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayForAnotherOrder;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Fetches a pay-for-another order by its serial. Each sent request parks a PendingResponse buffer in
 * pendingRequests under its request serial.
 */
public class PayForAnotherRequest extends BaseRequest {
    private String orderSerial;
    /**
     * Serial returned by NetworkClient.sendRawRequest, overwritten on each send.
     */
    int requestSerial;
    /**
     * Last parsed reply. On an empty body notifyResult receives whatever this held before, which
     * is null before the first parsed reply.
     */
    JsonResponse response;
    /**
     * Service number used both for the URL lookup and in the encoder header.
     */
    private short serviceType = 107;
    /**
     * Success, fail and timeout handlers, each given this request. checkCallerStack binds the
     * chain again to requestSerial.
     */
    CallbackChain handlerChain;
    /**
     * Maps a request serial to the PendingResponse buffer registered at send time. Handling a
     * response removes the entry keyed by the current requestSerial.
     */
    HashMap pendingRequests = new HashMap();

    private void initHandlers() {
        this.handlerChain = new CallbackChain();
        this.handlerChain.setSuccessListener(new ParseRequestHandler(this));
        this.handlerChain.setFailListener(new RetryRequestHandler(this));
        this.handlerChain.setTimeoutListener(new TimeoutRequestHandler(this));
    }

    private void removePending() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestSerial, this.handlerChain);
            this.pendingRequests.remove(this.requestSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: pendingRequests must hold an entry for serial. The buffer is read from it
     * before any entry is removed, and getData is called on it below.
     */
    void checkCallerStack(int serial) {
        PendingResponse responseData = (PendingResponse) this.pendingRequests.get(serial);
        // Exceptions from binding or removal are only printed, so reply handling carries on.
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestSerial, this.handlerChain);
            this.pendingRequests.remove(this.requestSerial);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An absent or zero-length body is reported as status -3 without parsing.
        if (responseData.getData() == null || responseData.getData().length == 0) {
            notifyResult(this.response, -3, null);
            return;
        }
        this.response = new JsonResponse(responseData.getData());
        // A body that JsonResponse rejects is also reported as -3.
        if (!this.response.isValid()) {
            DebugLog.error(this.tag, "Invalid data!", this.context);
            notifyResult(this.response, -3, null);
            return;
        }
        int status = this.response.getStatus();
        switch (status) {
            // Builds the order from the reply JSON. If that throws JSONException, the listener
            // still gets status 0, but with a null order.
            case 0:
                DebugLog.debug(this.tag, "success request data!", this.context);
                NdPayForAnotherOrder payOrder = null;
                try {
                    payOrder = new NdPayForAnotherOrder(this.response.getJson());
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                notifyResult(this.response, status, payOrder);
                return;
            // Status 2 also clears the client's logged-in flag and session token before reporting.
            case 2:
                DebugLog.error(this.tag, "this error code is " + status, this.context);
                ClientState.loggedIn = false;
                ClientState.sessionToken = null;
                notifyResult(this.response, status, null);
                return;
            // Any other status is passed on unchanged, with no order.
            default:
                DebugLog.error(this.tag, "this error code is " + status, this.context);
                notifyResult(this.response, status, null);
                return;
        }
    }

    private int sendRequest() {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String gameServerIP = UrlProvider.getUrl(this.serviceType, ServiceConstants.cipherD);
        RequestEncoder encoder = new RequestEncoder((byte) 2, this.serviceType, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap parms = new HashMap();
        parms.put("OrderSerial", this.orderSerial);
        this.requestSerial = NetworkClient.sendRawRequest(gameServerIP, encoder.encode(parms), responseData, null, this.handlerChain, this.context);
        this.pendingRequests.put(this.requestSerial, responseData);
        return this.requestSerial;
    }

    private void notifyPayOrder(int status) {
        NdPayForAnotherOrder payOrder = null;
        try {
            payOrder = new NdPayForAnotherOrder(this.response.getJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyResult(this.response, status, payOrder);
    }

    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 2, this.serviceType, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap parms = new HashMap();
        parms.put("OrderSerial", this.orderSerial);
        return encoder.encode(parms);
    }

    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap parms = new HashMap();
        parms.put("OrderSerial", this.orderSerial);
        return parms;
    }

    /**
     * Starts the request and returns its serial at once. The outcome reaches listener later
     * through notifyResult. Each call replaces the handler chain and requestSerial, while older
     * pendingRequests entries stay until handled.
     */
    public final int requestPayForAnotherOrder(String orderSerial, Context context, NdCallbackListener listener) {
        this.orderSerial = orderSerial;
        this.context = context;
        this.listener = listener;
        this.handlerChain = new CallbackChain();
        this.handlerChain.setSuccessListener(new ParseRequestHandler(this));
        this.handlerChain.setFailListener(new RetryRequestHandler(this));
        this.handlerChain.setTimeoutListener(new TimeoutRequestHandler(this));
        DebugLog.debug(this.tag, "begin request data!", context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        // The URL comes from the service number and a constant in ServiceConstants.
        String gameServerIP = UrlProvider.getUrl(this.serviceType, ServiceConstants.cipherD);
        // Encoder type byte 2 and the service number frame the body, and OrderSerial is its only
        // parameter.
        RequestEncoder encoder = new RequestEncoder((byte) 2, this.serviceType, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap parms = new HashMap();
        parms.put("OrderSerial", this.orderSerial);
        // responseData is handed to the send call and stored under the returned serial, where
        // checkCallerStack reads its data later.
        this.requestSerial = NetworkClient.sendRawRequest(gameServerIP, encoder.encode(parms), responseData, null, this.handlerChain, this.context);
        this.pendingRequests.put(this.requestSerial, responseData);
        return this.requestSerial;
    }
}
