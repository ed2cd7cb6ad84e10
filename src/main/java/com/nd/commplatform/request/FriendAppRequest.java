package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * Asks service 307 for a friend's apps by FriendUin. The outcome is reported through notifyResult
 * with no payload.
 */
public class FriendAppRequest extends BaseRequest {
    /**
     * Maps a request id to the ResponseData buffer passed to sendRawRequest, so the reply can be
     * found by that id.
     */
    HashMap pendingRequests;
    int requestId;
    CallbackChain listeners;
    ResponseParser response;
    private final short serviceId;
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

    private void updateFriendCache() {
        FriendCache.getInstance().refresh(friendUin);
    }

    // 检查数据
    private void checkCallerStack(int i) {
        // Taken before the try block below, which removes the entry stored under requestId.
        ResponseData responseData = (ResponseData) (pendingRequests.get(i));
        // Any failure here is only printed, and parsing still goes on.
        try {
            RequestManager.getInstance();
            RequestManager.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (responseData.getData() != null && responseData.getData().length != 0) {
            response = new ResponseParser(responseData.getData());
            // Unparsable data reports -3 and stops before any code handling.
            if (!response.isValid()) {
                Log2.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
                return;
            }
            int code = response.getCode();
            switch (code) {
                case 0:
                    Log2.debug(tag, "success request data!", context);
                    // Code 0 refreshes the cached data for this friend before the result is
                    // reported.
                    FriendCache.getInstance().refresh(friendUin);
                    break;
                case 2:
                    Log2.error(tag, (new StringBuilder()).append("this error code is ").append(code).toString(), context);
                    // Code 2 also clears the login flag and session token.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    break;
                default:
                    Log2.error(tag, (new StringBuilder()).append("this error code is ").append(code).toString(), context);
                    break;
            }
            // Every parsed code, success or not, reaches notifyResult.
            notifyResult(response, code, null);
        } else {
            // A null or zero-length body reports -3. Response keeps whatever it held before, which
            // is null on first use.
            notifyResult(response, -3, null);
        }
    }

    /**
     * Binds the current callback chain to requestId and drops its pending buffer; errors are only
     * printed.
     */
    private void cancelRequest() {
        try {
            RequestManager.getInstance();
            RequestManager.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    
    private int sendRequest() {
        ResponseData responseData = new ResponseData();
        RequestManager.getInstance();
        UrlProvider.initialize();
        String url = UrlProvider.buildUrl(307, SdkConfig.serverAddress);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0, (short) 307, context);
        // Set request parameters.
        Log2.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        byte data[] = requestEncoder.encode(requestParams);
        requestId = RequestManager.sendRawRequest(url, data, responseData, null, listeners, context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }
    
    private byte[] buildRequestBody() {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0, (short) 307, context);
        // Set request parameters.
        Log2.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        return requestEncoder.encode(requestParams);
    }

    private HashMap buildParams() {
        Log2.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        return requestParams;
    }
    
    /**
     * Stores the caller's uin, context and listener, builds a fresh callback chain, then sends.
     * Returns the request id; the buffer stays under it until checkCallerStack or cancelRequest
     * removes it.
     */
    public final int requestFriendApps(String uin, Context ctx, NdCallbackListener ndcallbacklistener) {
        friendUin = uin;
        context = ctx;
        listener = ndcallbacklistener;
        listeners = new CallbackChain();
        listeners.setDoneListener(new BindRequestDoneListener(this));
        listeners.setStatusListener(new BindRequestStatusListener(this));
        listeners.setErrorListener(new BindRequestErrorListener(this));
        Log2.debug(tag, "begin request data!", context);
        ResponseData responsedata = new ResponseData();
        RequestManager.getInstance();
        UrlProvider.initialize();
        String url = UrlProvider.buildUrl(307, SdkConfig.serverAddress);
        RequestEncoder requestencoder = new RequestEncoder((byte) 0, (short) 307, context);
        // Set request parameters.
        Log2.debug("TAG", "Set request parameters!", context);
        RequestParams requestparams = new RequestParams();
        requestparams.putParam("FriendUin", friendUin);
        byte body[] = requestencoder.encode(requestparams);
        requestId = RequestManager.sendRawRequest(url, body, responsedata, null, listeners, context);
        pendingRequests.put(requestId, responsedata);
        return requestId;
    }

}
