/*
 * Registers a user name together with a phone number and verification code on the account service.
 * startRequest stores the inputs, builds the callback chain and calls sendRequest. sendRequest
 * encodes the three parameters, posts them and files the PendingResponse by request id.
 * checkCallerStack takes the entry back, removes it, and parses the reply. Unlike the other
 * requests, every valid reply reaches a single notifyResult call after the switch, always with
 * null data.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class RegisterRequest extends BaseRequest {

	private String userName;
	private String verifyCode;
	private String phoneNo;
	/**
	 * Selects the account-service URL and the encoder header for registration.
	 */
	private final short serviceCode = 61;

	JsonResponse response;
	
	int requestId;
	CallbackChain callbacks;
	HashMap pendingRequests = new HashMap();
	
	private void initCallbacks()
	{
		callbacks = new CallbackChain();
		callbacks.setSuccessListener(new SessionDoneRelayG(this));
		callbacks.setErrorListener(new ErrorRelayG(this));
		callbacks.setProgressListener(new StatusRelayG(this));
	}
	
	void checkCallerStack(final int requestId2)
	{
		PendingResponse pending = (PendingResponse) pendingRequests.get(requestId2);
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, callbacks);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Empty data and unparsable JSON both report -3 and return early, skipping the shared
		// notifyResult below.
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
		// The switch only logs and, for code 2, clears ClientState's login fields; every branch
		// falls through to the one notifyResult call.
		switch (code) {
		case 0:
			// 访问成功
			DebugLog.debug(tag, "success request data!", context);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + code, context);
			// reset the login state
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
		default:
			DebugLog.error(tag, "this error code is " + code, context);
			break;
		}
		// The server code is passed as is, so the listener tells success from failure by the code
		// alone.
		notifyResult(response, code, null);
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
				ServiceConstants.ACCOUNT_URL);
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
		RequestEncoder encoder = new RequestEncoder(
				(byte) 2, serviceCode, context);
		return encoder.encode(buildParams());
	}

	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.addParam("PhoneNo", phoneNo);
		params.addParam("VerifyCode", verifyCode);
		params.addParam("UserName", userName);
		return params;
	}

	public RegisterRequest() {
		super();
	}

	/**
	 * Inputs and context are stored before initCallbacks and sendRequest because buildParams and
	 * the encoder read them.
	 */
	public final int startRequest(String userName, String verifyCode,
			String phoneNo, Context context, NdCallbackListener listener) {
		this.userName = userName;
		this.verifyCode = verifyCode;
		this.phoneNo = phoneNo;
		this.context = context;
		this.listener = listener;
		initCallbacks();
		DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
	}
}
