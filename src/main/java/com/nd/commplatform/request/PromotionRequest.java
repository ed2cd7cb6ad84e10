/*
 * Fetches the promotion text for an app id and hands it to the caller's listener as a String.
 * request stores context, listener and app id, builds the callback chain and sends. sendRequest
 * encodes one AppId parameter and keeps the response buffer in pendingRequests under the returned
 * id. checkCallerStack later takes that buffer, parses it and reports either an error code or, on
 * code 0, the Promotion field.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PromotionRequest extends BaseRequest {
	
	private final short protocolId = (short) 602;
	
	private int appId;
	
	int requestId;
	/**
	 * Request id to PendingResponse; written in sendRequest and cleared in checkCallerStack.
	 */
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain handler;
	
	private void initListeners() {
		handler = new CallbackChain();
		handler.setInitListener(new PromotionInitListener(this));
		handler.setResultListener(new PromotionResultListener(this));
		handler.setErrorListener(new PromotionErrorListener(this));
	}

	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, handler);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty or unparseable data is reported as -3 with no payload. Any nonzero server code is
	 * passed through unchanged, and code 2 also clears the shared login flag and session token.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse responseData = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, handler);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null == responseData.getData() || 0 == responseData.getData().length) {
			notifyResult(response, -3, null);
			return;
		}
		response = new JsonResponse(responseData.getData());

		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}

		switch (response.getCode()) {
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			notifyPromotion(0);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + response.getCode(), context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			
			notifyResult(response, response.getCode(), null);
			break;
		default:
			DebugLog.error(tag, "this error code is " + response.getCode(), context);
			notifyResult(response, response.getCode(), null);
			break;
		}
	}

	private int sendRequest() {
		
		PendingResponse responseData = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(protocolId, ServiceConstants.cipherL);

		RequestEncoder protocol = new RequestEncoder(
				(byte) 0x00, protocolId, context);

		HashMap params = buildParams();

		// binary
		byte[] body = protocol.encode(params);
		requestId = NetworkClient.sendRawRequest(url, body,
				responseData, null, handler, context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
    /**
     * A missing Promotion field becomes an empty string, so on success the listener receives a
     * String, never null.
     */
    private void notifyPromotion(int resultCode) {
        String viewStr = response.getString("Promotion");
        if (viewStr == null) {
            viewStr = "";
        }
        notifyResult(response, resultCode, viewStr);
    }
    private byte[] buildRequestBody() {
        RequestEncoder protocol = new RequestEncoder(
                (byte) 0x00, protocolId, context);

        HashMap params = buildParams();
        //binary
        return protocol.encode(params);
    }
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        // The int app id is sent as its decimal text; for example 1001 becomes "1001".
        params.put("AppId", String.valueOf((appId)));
        return params;
    }
	
	/**
	 * Inputs are stored and the chain built before sendRequest, because the encoder, params and
	 * network call read them.
	 */
	public final int request(int moduleAppId, Context context,
			NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		appId = moduleAppId;
		
		initListeners();
		
		DebugLog.debug(tag, "begin request data!", context);
	
		return sendRequest();
	}
	
}
