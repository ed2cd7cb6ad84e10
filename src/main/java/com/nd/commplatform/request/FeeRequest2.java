/*
 * Sends a fee amount to a service and gives the listener the PayUrl field of the reply.
 * startFeeRequest stores the amount, context and listener, builds the callback chain and calls
 * sendRequest. sendRequest encodes a "Fee" parameter, posts it and files the PendingResponse in
 * pendingRequests under the returned request id. checkCallerStack later takes that entry back by
 * id and parses its data as a JsonResponse before reporting through notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class FeeRequest2 extends BaseRequest {

	private int fee;
	/**
	 * Picks both the URL from UrlProvider and the encoder header for this request.
	 */
	private short serviceCode = 208;

	JsonResponse response;
	
	int requestId;
	CallbackChain callbacks;
	/**
	 * Request id to PendingResponse; an entry lives from sendRequest until checkCallerStack or
	 * cancelPending removes it.
	 */
	HashMap pendingRequests = new HashMap();
	
	private void initCallbacks()
	{
		callbacks = new CallbackChain();
		callbacks.setSuccessListener(new SessionDoneRelayC(this));
		callbacks.setErrorListener(new ErrorRelayC(this));
		callbacks.setProgressListener(new StatusRelayC(this));
	}
	
	void checkCallerStack(final int requestId2)
	{
		PendingResponse pending = (PendingResponse) pendingRequests.get(requestId2);
		try {
			NetworkClient.getInstance().bindHandler(requestId2, callbacks);
			pendingRequests.remove(requestId2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or empty body is reported as -3 before parsing, and so is a body JsonResponse
		// rejects.
		if (pending.getData() == null || pending.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		response = new JsonResponse(pending.getData());
		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int code = response.getCode();
		switch (code) {
		// Only code 0 reaches onPayUrlResult, so only a successful reply carries a PayUrl string;
		// every other code passes null data.
		case 0:// 访问成功
			DebugLog.debug(tag, "success request data!", context);
			onPayUrlResult(code);
			break;
		// Code 2 also clears the shared login flag and session token in ClientState before the
		// code is passed on.
		case 2:
			DebugLog.error(tag, "this error code is " + code, context);
			// reset the login state
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(response, code, null);
			break;
		default:
			DebugLog.error(tag, "this error code is " + code, context);
			// 错误
			notifyResult(response, code, null);
			break;
		}
	}
	
	private void cancelPending()
	{
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, callbacks);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int sendRequest()
	{
		PendingResponse pending = new PendingResponse();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(serviceCode,
				ServiceConstants.FEE_URL);
		RequestEncoder encoder = new RequestEncoder(
				(byte) 2, serviceCode, context);
		HashMap params = buildParams();
		requestId = NetworkClient.getInstance().sendRawRequest(url,
				encoder.encode(params),
				pending, null, callbacks, context);
		pendingRequests.put(this.requestId, pending);
		return this.requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 2, serviceCode, context);
		return encoder.encode(buildParams());
	}

	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.addParam("Fee", String.valueOf(fee));
		return params;
	}
	
	private void onPayUrlResult(int code) {
		String payUrl = response.getField("PayUrl");
		notifyResult(response, code, payUrl);
	}

	public FeeRequest2() {
		super();
	}

	/**
	 * Fields are set before initCallbacks and sendRequest because buildParams reads fee and the
	 * encoder reads context while the request is built.
	 */
	final int startFeeRequest(int fee, Context context,
			NdCallbackListener listener) {
		this.fee = fee;
		this.context = context;
		this.listener = listener;
		initCallbacks();
		DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
	}
}
