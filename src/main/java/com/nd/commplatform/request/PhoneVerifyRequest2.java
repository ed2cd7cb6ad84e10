/*
 * Posts a phone number and verification code to the account service and turns a successful reply
 * into a RewardResult. startRequest stores the inputs, builds the callback chain and calls
 * sendRequest. sendRequest encodes PhoneNo and VerifyCode, posts them and files the
 * PendingResponse in pendingRequests under the request id. checkCallerStack takes that entry back,
 * removes it and parses the JSON. It reports -3 for empty or invalid data, a RewardResult for code
 * 0, and the bare code otherwise, clearing ClientState's login fields on code 2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PhoneVerifyRequest2 extends BaseRequest {

	private String verifyCode;
	private String phoneNo;
	/**
	 * Selects the account-service URL and the encoder header for this request.
	 */
	private final short serviceCode = 59;

	JsonResponse response;
	
	int requestId;
	CallbackChain callbacks;
	HashMap pendingRequests = new HashMap();
	
	private void initCallbacks()
	{
		callbacks = new CallbackChain();
		callbacks.setSuccessListener(new SessionDoneRelayF(this));
		callbacks.setErrorListener(new ErrorRelayF(this));
		callbacks.setProgressListener(new StatusRelayF(this));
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
		// On code 0 the no-argument overload builds the result from the reply's fields instead of
		// passing null.
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			notifyResult();
			break;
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
		return params;
	}

	/**
	 * The code handed to the listener comes from ResultCode, not from the outer response code. A
	 * blank or missing ResultCode or HasReward becomes "0". For example, a reply with HasReward
	 * "1" and no ResultCode gives hasReward true and code 0.
	 */
	private void notifyResult() {
		// 给调用者的response是RewardResult类型
		String _result = response.getField("ResultCode");
		if (_result == null || _result.trim().equals("")) {
			_result = "0";
		}
		RewardResult rewardResult = new RewardResult();
		String _hasReward = response.getField("HasReward");
		if (_hasReward == null || _hasReward.trim().equals("")) {
			_hasReward = "0";
		}
		String _result2 = response.getField("Result");

		// Only the exact value 1 counts as a reward; a non-numeric value makes parseInt throw
		// NumberFormatException.
		rewardResult.setHasReward(Integer.parseInt(_hasReward) == 1);
		// Result is copied unchanged and may be null.
		rewardResult.setResult(_result2);

		notifyResult(response, Integer.parseInt(_result), rewardResult);
	}

	public PhoneVerifyRequest2() {
		super();
	}

	/**
	 * Inputs and context are stored before sendRequest because buildParams and the encoder read
	 * them.
	 */
	public final int startRequest(String verifyCode, String phoneNo,
			Context context, NdCallbackListener listener) {
		this.verifyCode = verifyCode;
		this.phoneNo = phoneNo;
		this.context = context;
		this.listener = listener;
		initCallbacks();
		DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
	}
}
