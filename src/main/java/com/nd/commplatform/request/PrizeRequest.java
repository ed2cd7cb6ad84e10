/*
 * Requests a gift pack with command 0x3f and no parameters, turning a successful reply into a
 * PrizeInfo for the listener. requestData stores the context and listener, builds a CallbackChain
 * of relay handlers, sends the encoded body and records a PendingResponse under the returned id.
 * checkCallerStack fetches and removes that entry and parses the JSON. Empty or invalid data is
 * reported as -3, code 2 clears global login state, and code 0 goes to notifyPrize. requestData
 * must run before checkCallerStack.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 领取大礼包
 * 
 * 
 */
public class PrizeRequest extends BaseRequest {

	public final int requestData(Context context, NdCallbackListener listener) {
		this.context = context;
		// The parameter shadows the inherited field, so the this. prefix is needed to store it.
		this.listener = listener;
		requestListeners = new CallbackChain();
		requestListeners.setSuccessListener(new SessionDoneRelayI(this));
		requestListeners.setErrorListener(new ErrorRelayI(this));
		requestListeners.setProgressListener(new StatusRelayI(this));
		DebugLog.debug(tag, "begin request data!", this.context);
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient sendRequestService = NetworkClient.getInstance();
		UrlProvider.getInstance();
		requestId = sendRequestService
				.sendRawRequest(UrlProvider.getUrl(commandCode,
						ServiceConstants.cipherC),
						buildRequestBody(), pendingResponse,
						null, requestListeners, this.context);
		// The entry keyed by this id is the buffer checkCallerStack reads the reply from.
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	};

	void checkCallerStack(int requestId) {
		// Looked up by the parameter, while binding and removal use the field id from the latest
		// send.
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);
		try {
			NetworkClient sendRequestService = NetworkClient.getInstance();
			sendRequestService.bindHandler(this.requestId, requestListeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null or empty data skips parsing, and the previous response value is passed along with
		// -3.
		if (pendingResponse.getData() == null
				|| pendingResponse.getData().length == 0) {
			notifyResult(this.response, -3,
					null);
			return;
		}
		this.response = new JsonResponse(pendingResponse.getData());
		if (!this.response.isValid()) {
			DebugLog.error(tag, "Invalid data!", this.context);
			notifyResult(this.response, -3,
					null);
			return;
		}
		int resultCode = response.getResultCode();
		switch (resultCode) {
		case 0:
			DebugLog.debug(tag, "success request data!", this.context);
			// Success delegates to notifyPrize, which takes the code from the body's ResultCode
			// field.
			notifyPrize();
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + resultCode, this.context);
			// The global session is cleared before the listener is told of code 2.
			ClientState.loggedIn = false;
			// 清理全局Session
			ClientState.sessionToken = null;
			notifyResult(response,resultCode, null);
			break;
		default:// 错误码代码
			DebugLog.error(tag, "this error code is " + resultCode, this.context);
			notifyResult(response, resultCode, null);
			break;
		}
	}

	/**
	 * 取消请求
	 */
	private void cancelRequest() {
		try {
			NetworkClient sendRequestService = NetworkClient.getInstance();
			sendRequestService.bindHandler(requestId, requestListeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送请求
	 */
	private int sendRequest() {
		// 准备接收结果
		PendingResponse pendingResponse = new PendingResponse();
		// 生成Url地址
		NetworkClient sendRequestService = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(commandCode, ServiceConstants.cipherC);

		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, commandCode, context);
		byte[] encoded = requestEncoder.encode();
		// 发送发请求
		requestId = sendRequestService.sendRawRequest(url, encoded,
				 pendingResponse, null, requestListeners, context);
		pendingRequests.put(requestId,
				pendingResponse);
		return requestId;
	}
	
	private void initHandlers() {
		// 请求完成的响应的接听
		requestListeners = new CallbackChain();
		requestListeners.setSuccessListener(new SessionDoneRelayI(this));
		requestListeners.setErrorListener(new ErrorRelayI(this));
		requestListeners.setProgressListener(new StatusRelayI(this));
	}

	/**
	 * Byte 0 and encode() with no arguments, since this command carries no parameters.
	 */
	private byte[] buildRequestBody() {
		// 生成请求时的编码器
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, commandCode, context);
		return requestEncoder.encode();
	}
	
	/**
	 * A missing or blank ResultCode defaults to 0, and a non-numeric one makes parseInt throw. For
	 * example, a body with ResultCode "3" reports 3 with the PrizeInfo attached. Result and Prize
	 * are copied as returned by getField, with no blank-to-null step.
	 */
	private void notifyPrize() {
		PrizeInfo prizeInfo = new PrizeInfo();

		String resultCodeStr = response.getField("ResultCode");
		if (resultCodeStr == null
				|| resultCodeStr.trim().equals("")) {
			resultCodeStr = "0";
		}
		int resultCode = Integer.parseInt(resultCodeStr);
		String resultStr = response.getField("Result");

		prizeInfo.setPrize(response.getField("Prize"));
		prizeInfo.setResult(resultStr);

		notifyResult(response,resultCode, prizeInfo);
	}

	/**
	 * Selects the URL and the command written into the body.
	 */
	private final short commandCode = 0x3f;
	
	JsonResponse response;
	int requestId;
	CallbackChain requestListeners;
	/**
	 * Raw map from the auto-boxed request id to its pending reply.
	 */
	HashMap pendingRequests = new HashMap();
}
