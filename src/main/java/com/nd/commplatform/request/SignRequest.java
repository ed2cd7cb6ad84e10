/*
 * Sends the UseSign value to the server and reports only the outcome code to the caller's
 * listener. request stores context, value and listener, builds the callback chain and calls
 * sendRequest. sendRequest encodes a single UseSign parameter and keeps the response buffer in
 * pendingRequests under the returned id. checkCallerStack later parses that buffer and calls
 * notifyResult with a null payload in every case.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class SignRequest extends BaseRequest {
	
	/**
	 * Protocol number passed to both the URL lookup and the request encoder.
	 */
	private final short protocolId = (short) 0x261;
	
	private String useSign;
	
	int requestId;
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain handler;
	
	private void initListeners() {
		handler = new CallbackChain();
		handler.setInitListener(new SignInitListener(this));
		handler.setResultListener(new SignResultListener(this));
		handler.setErrorListener(new SignErrorListener(this));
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
	 * Empty or invalid data gives -3 and code 0 is success. Code 2 also clears the shared login
	 * flag and session token, and every other code is passed through.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse responseData = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, handler);
			pendingRequests.remove(this.requestId);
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
			// Success carries nothing beyond the code itself.
			notifyResult(response, 0, null);
			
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
		// Stored so that checkCallerStack can find this buffer by the id the client assigned.
		pendingRequests.put(requestId, responseData);
		return requestId;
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
        params.put("UseSign", useSign);
        return params;
    }
	/**
	 * Fields and listeners must be set before sendRequest, which reads all of them.
	 */
	public final int request(String useSign_s, Context context,
			NdCallbackListener listener) {
		this.context = context;
		this.useSign = useSign_s;
		this.listener = listener;
		
		initListeners();
		
		DebugLog.debug(tag, "begin request data!", context);
	
		return sendRequest();
	}
	
}
