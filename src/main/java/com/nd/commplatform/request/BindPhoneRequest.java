/*
 * Sends a phone-binding request for command 0x3a with a user name and phone number, and reports
 * only the server's result code to the listener. requestData saves both strings before
 * buildRequestBody reads them, builds a CallbackChain of relay handlers, sends the body and
 * records a PendingResponse under the returned id. checkCallerStack fetches and removes that
 * entry, parses the JSON reply, clears ClientState on code 2, and ends with a single notifyResult
 * call. Every path in it passes a null payload.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 绑定手机号请求
 *
 */
public class BindPhoneRequest extends BaseRequest {

	public final int requestData(String userName, String phoneNo,
			Context context,NdCallbackListener l) {
		// The fields must be set before buildRequestBody runs, because it reads phoneNo and
		// userName from them.
		this.userName = userName;
		this.phoneNo = phoneNo;
		this.context = context;
		listener = l;
		
		requestListeners = new CallbackChain();
		requestListeners.setSuccessListener(new SessionDoneRelayL(this));
		requestListeners.setErrorListener(new ErrorRelayL(this));
		requestListeners.setProgressListener(new StatusRelayL(this));
		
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
		
		// Keyed by the id so checkCallerStack can find the buffer holding this request's reply.
		this.pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}
	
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
		// The lookup uses the parameter, while binding and removal below use the id stored by the
		// most recent send. The two match when the reply belongs to the latest request.
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);
		try {
			NetworkClient sendRequestService = NetworkClient.getInstance();
			sendRequestService.bindHandler(this.requestId, requestListeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Null or empty data is reported as -3 with a null payload.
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
		// The switch only logs, and for code 2 resets login state. Reporting happens once, after
		// it.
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
		// Every reply that passes isValid reaches the listener with its own result code, success
		// or not.
		notifyResult(response,resultCode, null);
	}

	/**
	 * Same steps as requestData with the body built inline. It relies on requestListeners already
	 * being set.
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
		requestParams.addParam("UserName", userName);

		final byte[] requestBody = requestEncoder.encode(requestParams);

		requestId = networkClient.sendRawRequest(url,
											requestBody,
											pendingResponse, null, requestListeners, context);
		
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}

	
	private void initHandlers() {
		
		requestListeners = new CallbackChain();
		
		requestListeners.setSuccessListener(new SessionDoneRelayL(this));
		requestListeners.setErrorListener(new ErrorRelayL(this));
		requestListeners.setProgressListener(new StatusRelayL(this));
	}
	
	private byte[] buildRequestBody() {
		
		// Byte 2 with a parameter set, where the parameterless requests use byte 0 and encode().
		RequestEncoder requestEncoder =
				new RequestEncoder((byte) 2, commandCode, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("PhoneNo", phoneNo);
		requestParams.addParam("UserName", userName);

		return requestEncoder.encode(requestParams);
	}
	
	/**
	 * The return compiles only because RequestParams is assignable to HashMap.
	 */
	private HashMap buildRequestParams() {
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("PhoneNo", phoneNo);
		requestParams.addParam("UserName", userName);

		return requestParams;
	}
	
	private String userName;
	private String phoneNo;
	
	JsonResponse response;
	
	/**
	 * Selects both the URL and the command in the encoded body.
	 */
	private final short commandCode = 0x3a;

	/**
	 * Raw map from the auto-boxed request id to the PendingResponse awaiting its reply.
	 */
	HashMap pendingRequests = new HashMap();
	CallbackChain requestListeners;
	int requestId;
}
