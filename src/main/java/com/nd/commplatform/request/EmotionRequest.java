/*
 * Sends command 9 carrying one Emotion parameter and turns the server's reply into a result code
 * for the caller's listener. fetchEmotion stores the name, context and listener, builds a
 * CallbackChain whose three listeners each hold this object, encodes and sends the parameters
 * through NetworkClient, and files the PendingResponse under the returned id. dispatchResponse
 * later runs checkCallerStack, which takes that PendingResponse out of pendingRequests and reports
 * -3 for missing or unparsable bytes, or the server's own code otherwise. sendRequest,
 * buildRequestBody and buildParams repeat parts of the same build with a literal 9.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class EmotionRequest extends BaseRequest {
    /**
     * Id from the most recent sendRawRequest; each send overwrites it, so it names only the latest
     * request.
     */
    int requestId;
    JsonResponse response;
    CallbackChain handlers;
    private String emotionName; 
    /**
     * Request id to the PendingResponse that receives the reply bytes; keys are autoboxed ints,
     * put after each send and removed on reply or cancel.
     */
    HashMap pendingRequests = new HashMap<>();

    // Entry point for the callback listeners, which cannot reach the private handler.
    static void dispatchResponse(EmotionRequest request, int key) {
        request.checkCallerStack(key);
    }

    /**
     * Handles a finished request. The pending entry for key is read before that entry is removed.
     */
    private void checkCallerStack(int key) {
        PendingResponse pr = (PendingResponse) pendingRequests.get(key);
        try {
            // Any exception from rebinding or removal is only printed, so the reply below is still
            // parsed and the listener still notified.
            NetworkClient.getInstance().bindHandler(requestId, handlers);
            pendingRequests.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or zero-length data reports -3 with no payload; response here is whatever an
        // earlier reply left, null on first use.
        if (pr.getData() == null || pr.getData().length == 0) {
            notifyResult(response, -3, null);
        } else {
            response = new JsonResponse(pr.getData());

            // Bytes JsonResponse rejects also map to -3, so the listener sees empty and malformed
            // replies alike.
            if (!response.isValid()) {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else {
                int ret = response.getCode();
                switch (ret) {
                case 0:
                    DebugLog.debug(tag, "success request data!", context);
                    break;
                case 2:
                    DebugLog.error(tag, "this error code is " + ret, context);
                    // Code 2 clears the shared ClientState login flag and session token before the
                    // listener is told, so later requests see a logged-out client.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    break;
                default:
                    DebugLog.error(tag, "this error code is " + ret, context);
                    break;
                }
                // Each parsed reply, success or error, reaches the listener with its own code and
                // a null payload.
                notifyResult(response, ret, null);
            }
        }
    }


    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String httpsAddress = UrlProvider.getUrl(9, ServiceConstants.serviceAddress);
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 9, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("Emotion", emotionName);
        requestId = NetworkClient.sendRawRequest(httpsAddress, encoder.encode(params),
                pendingResponse, null, handlers, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 9, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("Emotion", emotionName);
        return encoder.encode(params);
    }

    /**
     * Returns the RequestParams object itself as the HashMap, unencoded.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("Emotion", emotionName);
        return params;
    }

    // Protocol command id of this request.
    private final short commandId;

    public EmotionRequest() {
        commandId = 9;
    }

    /**
     * Returns the request id at once; the outcome arrives later through the listener. A second
     * call replaces context, listener, handlers and requestId.
     */
    public final int fetchEmotion(String emotionName,
            Context context2, 
            NdCallbackListener listener2) {
        this.emotionName = emotionName;
        this.context = context2;
        this.listener = listener2;
        // The chain must exist before sendRawRequest, which is handed it as the callback target.
        initHandlers();
        DebugLog.debug(tag, "begin request data!" , context);
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String httpsAddress = UrlProvider.getUrl(commandId, ServiceConstants.serviceAddress);
        RequestEncoder encoder = new RequestEncoder((byte) 0, commandId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("Emotion", emotionName);
        requestId = NetworkClient.sendRawRequest(httpsAddress, encoder.encode(params),
                pendingResponse, null, handlers, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    private void initHandlers() {
        handlers = new CallbackChain();
        handlers.setSuccessListener(new IpCompleteListener(this));
        handlers.setErrorListener(new IpErrorListener(this));
        handlers.setProgressListener(new IpProgressListener(this));
    }

    /**
     * Same rebinding and removal as the start of checkCallerStack, for requestId only and without
     * notifying the listener.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance().bindHandler(requestId, handlers);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
