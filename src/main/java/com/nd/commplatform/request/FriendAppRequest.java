/*
 * Sends a friend's uin to service 307 and reports the server's result code to the caller's
 * NdCallbackListener, with no result object. requestFriendApps stores the uin, context and
 * listener, builds a CallbackChain of done, status and error listeners, and sends the encoded
 * FriendUin through NetworkClient.sendRawRequest. It keeps the PendingResponse buffer in
 * pendingRequests by request id. checkCallerStack later reads that buffer. On code 0 it refreshes
 * the FriendCache entry for the same uin, on code 2 it clears the shared login state, and every
 * path ends in notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class FriendAppRequest extends BaseRequest {
    /**
     * Maps a request id to the PendingResponse buffer passed to sendRawRequest, so the reply can be
     * found by that id.
     */
    HashMap pendingRequests;
    /**
     * Id from the most recent send; each send overwrites it.
     */
    int requestId;
    CallbackChain listeners;
    JsonResponse response;
    private final short serviceId;
    /**
     * Read when the request is encoded and again when a success reply refreshes FriendCache. If it
     * changes between send and reply, a different uin is refreshed.
     */
    String friendUin;

    public FriendAppRequest() {
        pendingRequests = new HashMap();
        serviceId = 307;
    }

    // 邦定消息处理器
    private void registerListeners() {
        listeners = new CallbackChain();
        listeners.setDoneListener(new BindRequestDoneListener(this));
        listeners.setStatusListener(new BindRequestStatusListener(this));
        listeners.setErrorListener(new BindRequestErrorListener(this));
    }

    /**
     * Performs the same FriendCache refresh as the code 0 branch of checkCallerStack.
     */
    private void updateFriendCache() {
        FriendCache.getInstance().refresh(friendUin);
    }

    // 检查数据
    void checkCallerStack(int i) {
        // The get autoboxes i to match the Integer keys from put. The entry is then dropped by
        // requestId, and exceptions there are only printed.
        PendingResponse responseData = (PendingResponse) (pendingRequests.get(i));
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Null or zero-length data is reported as -3, and the result object is null on every path.
        if (responseData.getData() != null && responseData.getData().length != 0) {
            response = new JsonResponse(responseData.getData());
            // An unparsable reply is reported as -3 and returns before the switch.
            if (!response.isValid()) {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
                return;
            }
            int code = response.getCode();
            // The switch only logs and changes state; every code, including 0, falls through to
            // the single notifyResult after it.
            switch (code) {
                case 0:
                    DebugLog.debug(tag, "success request data!", context);
                    // Refreshes the cache entry for the uin that was sent, before the listener is
                    // notified of success.
                    FriendCache.getInstance().refresh(friendUin);
                    break;
                case 2:
                    DebugLog.error(tag, (new StringBuilder()).append("this error code is ").append(code).toString(), context);
                    // Code 2 clears the shared login flag and session token before the code is
                    // reported.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    break;
                default:
                    DebugLog.error(tag, (new StringBuilder()).append("this error code is ").append(code).toString(), context);
                    break;
            }
            notifyResult(response, code, null);
        } else {
            notifyResult(response, -3, null);
        }
    }

    /**
     * Same rebind-and-remove step as checkCallerStack, without reading any reply.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    
    /**
     * Sends using the current fields; friendUin, context and listeners must already be set. The
     * buffer is stored by the returned id.
     */
    private int sendRequest() {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(307, ServiceConstants.serverAddress);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0, (short) 307, context);
        // Set request parameters.
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        byte data[] = requestEncoder.encode(requestParams);
        requestId = NetworkClient.sendRawRequest(url, data, responseData, null, listeners, context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }
    
    /**
     * Encodes FriendUin for service 307 without sending it.
     */
    private byte[] buildRequestBody() {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0, (short) 307, context);
        // Set request parameters.
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        return requestEncoder.encode(requestParams);
    }

    /**
     * Returns the parameter map unencoded; RequestParams is used as a HashMap here.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        return requestParams;
    }
    
    /**
     * Public entry point that returns the request id. The fields are set before encoding because
     * the parameter and the later cache refresh both read friendUin.
     */
    public final int requestFriendApps(String uin, Context ctx, NdCallbackListener ndcallbacklistener) {
        friendUin = uin;
        context = ctx;
        listener = ndcallbacklistener;
        // A new CallbackChain replaces any earlier one on each call.
        listeners = new CallbackChain();
        listeners.setDoneListener(new BindRequestDoneListener(this));
        listeners.setStatusListener(new BindRequestStatusListener(this));
        listeners.setErrorListener(new BindRequestErrorListener(this));
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responsedata = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(307, ServiceConstants.serverAddress);
        RequestEncoder requestencoder = new RequestEncoder((byte) 0, (short) 307, context);
        // Set request parameters.
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestparams = new RequestParams();
        requestparams.putParam("FriendUin", friendUin);
        byte body[] = requestencoder.encode(requestparams);
        requestId = NetworkClient.sendRawRequest(url, body, responsedata, null, listeners, context);
        pendingRequests.put(requestId, responsedata);
        return requestId;
    }

}
