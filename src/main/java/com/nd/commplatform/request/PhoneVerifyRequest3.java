/*
 * Requests verification for a single phone number through command 0x38 and passes back only the
 * result code. requestData stores the number before buildRequestBody reads it, builds a
 * CallbackChain of relay handlers, sends the encoded body and records a PendingResponse under the
 * returned id. checkCallerStack fetches and removes that entry, turns empty or invalid data into
 * -3, clears ClientState on code 2, and otherwise reports the reply's code with a null payload.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 请求手机验证
 *
 */
public class PhoneVerifyRequest3 extends BaseRequest {

	public final int requestData(String phoneNo,
			Context context,
			NdCallbackListener l) {
		// phoneNo must be set first, because buildRequestBody reads it when encoding.
		this.phoneNo = phoneNo;
		this.context = context;
		listener = l;
		
		requestListeners = new CallbackChain();
		requestListeners.setSuccessListener(new SessionDoneRelayK(this));
		requestListeners.setErrorListener(new ErrorRelayK(this));
		requestListeners.setProgressListener(new StatusRelayK(this));
		
		DebugLog.debug(tag, "begin request data!", this.context);
		
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(
				commandCode, ServiceConstants.cipherC);

		final byte[] requestBody = buildRequestBody();
		
		requestId = networkClient.sendRawRequest(url,
											requestBody,
											pendingResponse, null, requestListeners, this.context);
		
		// Stored under the returned id so checkCallerStack can find this reply buffer.
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	};

	private void cancelRequest() {
		try {
			NetworkClient sendRequestService = NetworkClient.getInstance();
			sendRequestService.bindHandler(requestId, requestListeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void checkCallerStack(int requestId) {
		// Looked up by the parameter, while bindHandler and remove use the id from the latest
		// send. The two agree for the most recent request.
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);
		try {
			NetworkClient sendRequestService = NetworkClient.getInstance();
			sendRequestService.bindHandler(this.requestId, requestListeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Empty or missing data goes to the listener as -3 without parsing.
		if (pendingResponse.getData() == null
				|| pendingResponse.getData().length == 0) {
			notifyResult(this.response, -3, null);
			return;
		}
		
		this.response = new JsonResponse(pendingResponse.getData());
		
		if (!this.response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(this.response, -3, null);
			return;
		}
		
		int resultCode = response.getResultCode();
		// The switch only logs, and for code 2 drops login state and session. One report follows
		// for every valid reply.
		switch (resultCode) {
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			ClientState.loggedIn = false;
			// 清理全局Session
			ClientState.sessionToken = null;
			break;
		default://错误码代码
			DebugLog.error(tag, "this error code is " + resultCode, context);
			break;
		}
		notifyResult(response, resultCode, null);
	}	

	/**
	 * 发送请求
	 */
	private int sendRequest() {
		
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(
				commandCode, ServiceConstants.cipherC);

		RequestEncoder requestEncoder =
				new RequestEncoder((byte) 2, commandCode, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("PhoneNo", phoneNo);

		final byte[] requestBody = requestEncoder.encode(requestParams);

		requestId = networkClient.sendRawRequest(url,
											requestBody,
											pendingResponse, null, requestListeners, context);
		
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}

	private void initHandlers() {
		
		requestListeners = new CallbackChain();
		
		requestListeners.setSuccessListener(new SessionDoneRelayK(this));
		requestListeners.setErrorListener(new ErrorRelayK(this));
		requestListeners.setProgressListener(new StatusRelayK(this));
	}
	
	private byte[] buildRequestBody() {
		
		// Byte 2 with a single PhoneNo parameter.
		RequestEncoder requestEncoder =
				new RequestEncoder((byte) 2, commandCode, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("PhoneNo", phoneNo);

		return requestEncoder.encode(requestParams);
	}
	
	/**
	 * Returns RequestParams through a HashMap type, which compiles only if RequestParams is
	 * assignable to it.
	 */
	private HashMap buildRequestParams() {
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("PhoneNo", phoneNo);

		return requestParams;
	}
	

	private String phoneNo;

	JsonResponse response;
	
	
	
	/**
	 * Picks the URL and the command written into the body.
	 */
	private final short commandCode = 0x38;

	int requestId;
	/**
	 * Raw map from the auto-boxed request id to its PendingResponse.
	 */
	HashMap pendingRequests = new HashMap();

	CallbackChain requestListeners;
		
}
