/*
 * Asks the main server to redeem a goods code for a user and reports the result as an
 * NdRedeemGoodsInfo. redeemGoods stores the code, flag, user id, context and listener in fields,
 * then builds a three-listener CallbackChain that holds this instance. It encodes Code, Is91 and
 * UserId, sends them through NetworkClient and keeps the PendingResponse in pendingRequests under
 * the returned id. checkCallerStack later takes that id, detaches the entry, parses the bytes and
 * calls notifyResult, attaching redeem info only for code 0.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRedeemGoodsInfo;

import java.util.HashMap;

public class RedeemGoodsRequest extends BaseRequest {
    /**
     * Created in the constructor. Maps a request id (a boxed Integer) to the PendingResponse that
     * receives the reply bytes.
     */
    HashMap pendingRequests;

    CallbackChain callbacks;
    int requestId;
    JsonResponse response;

    /**
     * userId and goodsId are copied unchanged into the result on success, so they hold the
     * request's inputs, not values from the reply. goodsId holds the code passed to redeemGoods
     * and is sent under the key Code.
     */
    String userId;
    String goodsId;
    /**
     * Sent as Is91 "1" when true and "0" when false.
     */
    private boolean is91;

    private final short cmdId = 801;

    public RedeemGoodsRequest() {
        pendingRequests = new HashMap();
    }

    private void initHandlers() {

        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new SessionBCompleteListener(this));
        callbacks.setProgressListener(new SessionBStatusListener(this));
        callbacks.setFailListener(new SessionBFailureListener(this));
    }

    /**
     * Rebinds callbacks to the current requestId and drops that id's entry. Exceptions are only
     * printed.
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
     * Binds and removes by i itself, so the entry dropped is the one for the handled id, even when
     * requestId has since moved on.
     */
    void checkCallerStack(int i) {
        PendingResponse pendingResponse = (PendingResponse) pendingRequests.get(i);


        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(i, callbacks);
            pendingRequests.remove(i);
        } catch (Exception e) {
			e.printStackTrace();
		}
        byte[] data = pendingResponse.getData();

        // Null or empty bytes, and bytes that JsonResponse rejects, both report -3 with no info.
        if (data == null || data.length == 0) {
            notifyResult(response, -3, null);
            return;
        }

        response = new JsonResponse(pendingResponse.getData());
        if (!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }

        int code = response.getCode();
        switch (code) {
            case 0:
                DebugLog.debug(tag, "success request data!", context);
                // On code 0 the goods id and user id come from the request fields. Only the result
                // goods id and the count are read from the reply.
                NdRedeemGoodsInfo info = new NdRedeemGoodsInfo();
                info.setGoodsId(goodsId);
                info.setUserId(userId);
                info.setResultGoodsId(response.getString("GoodsId"));
                // A null or blank GoodsCount leaves the count unset, while e.g. "5" sets it to 5.
                String goodsCount = response.getString("GoodsCount");
                if (null != goodsCount && !goodsCount.trim().equals("")) {
                    info.setGoodsCount(Integer.parseInt(goodsCount));
                }
                notifyResult(response, code, info);
                break;
            // Code 2 clears the login flag and session token in ClientState before reporting with
            // no info.
            case 2:
                DebugLog.error(tag, "this error code is " + code, context);
                ClientState.loggedIn = false;
                ClientState.sessionToken = null;
                notifyResult(response, code, null);
                break;
            default:
                DebugLog.error(tag, "this error code is " + code, context);
                notifyResult(response, code, null);
                break;
        }
    }

    /**
     * Builds the same info as the code-0 branch from the stored response and reports it under
     * errorCode. response must already be parsed, or getString is called on null.
     */
    private void notifyRedeemResult(int errorCode) {
        NdRedeemGoodsInfo info = new NdRedeemGoodsInfo();
        info.setGoodsId(goodsId);
        info.setUserId(userId);
        info.setResultGoodsId(response.getString("GoodsId"));
        String goodsCount = response.getString("GoodsCount");
        if (null != goodsCount && !goodsCount.trim().equals("")) {
            info.setGoodsCount(Integer.parseInt(goodsCount));
        }
        notifyResult(response, errorCode, info);
    }

    /**
     * Sends using the fields and callbacks already set, records the entry under the new id and
     * returns that id.
     */
    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String resolveUrl = UrlProvider.getUrl(cmdId, ServiceConstants.serverUrl);
        RequestEncoder encoder = new RequestEncoder((byte) 0, cmdId,context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("Code", goodsId);
        requestParams.put("Is91", is91 ? "1" : "0");
        requestParams.put("UserId", userId);
        byte[] encoded =  encoder.encode(requestParams);
        requestId = NetworkClient.sendRawRequest(resolveUrl, encoded, pendingResponse, null,
                callbacks, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    /**
     * Encodes the same three parameters as sendRequest but returns the bytes without sending them.
     */
    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, cmdId,context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("Code", goodsId);
        requestParams.put("Is91", is91 ? "1" : "0");
        requestParams.put("UserId", userId);
        byte[] encoded =  encoder.encode(requestParams);
        return encoded;
    }

    /**
     * Returns the three parameters before encoding. The RequestParams is returned as a HashMap.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("Code", goodsId);
        requestParams.put("Is91", is91 ? "1" : "0");
        requestParams.put("UserId", userId);
        return requestParams;
    }

    /**
     * Stores the arguments in fields first, since the listeners and checkCallerStack read them
     * later. It then sends the redeem request and returns the id from NetworkClient.
     */
    public final int redeemGoods(String goodsCode, boolean is91, String userId, Context context,
                                 NdCallbackListener listener) {
        this.goodsId = goodsCode;
        this.is91 = is91;
        this.userId = userId;
        this.context = context;
        this.listener = listener;

        // Each call builds a new chain that replaces any earlier one on this instance.
        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new SessionBCompleteListener(this));
        callbacks.setProgressListener(new SessionBStatusListener(this));
        callbacks.setFailListener(new SessionBFailureListener(this));
        DebugLog.debug(tag, "begin request data!", context);

        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String resolveUrl = UrlProvider.getUrl(cmdId, ServiceConstants.serverUrl);
        RequestEncoder encoder = new RequestEncoder((byte) 0, cmdId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("Code", this.goodsId);
        requestParams.put("Is91", this.is91 ? "1" : "0");
        requestParams.put("UserId", this.userId);
        byte[] encoded = encoder.encode(requestParams);
        requestId = NetworkClient.sendRawRequest(resolveUrl, encoded, pendingResponse, null,
                callbacks, this.context);
        // checkCallerStack finds the reply bytes through this entry, keyed by the returned id.
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

}
