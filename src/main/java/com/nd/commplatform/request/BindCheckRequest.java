/*
 * Sends a parameterless bind-status check for command 0x37 and turns the reply into a BindInfo for
 * the caller's listener. requestData stores the context and listener, builds a CallbackChain of
 * relay handlers, sends the encoded body through NetworkClient and records a PendingResponse under
 * the returned request id. checkCallerStack looks that entry up by id, drops it, parses the JSON
 * reply and reports through notifyResult. Result code 2 also clears the global login state.
 * requestData must run first, because it fills requestListeners and the pending entry that
 * checkCallerStack reads.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 根据绑定数据请求
 * 
 * 
 */
public class BindCheckRequest extends BaseRequest {

	public final int requestData(Context context, NdCallbackListener l) {
		this.context = context;
		listener = l;
		// A new chain is built on every call and replaces any earlier one; checkCallerStack and
		// cancelRequest later hand this same chain to bindHandler.
		requestListeners = new CallbackChain();
		requestListeners.setSuccessListener(new SessionDoneRelayH(this));
		requestListeners.setErrorListener(new ErrorRelayH(this));
		requestListeners.setProgressListener(new StatusRelayH(this));
		DebugLog.debug(tag, "begin request data!", this.context);
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient sendRequestService = NetworkClient.getInstance();
		UrlProvider.getInstance();
		// The id returned here is kept in the field and also used as the key for the pending
		// entry.
		requestId = sendRequestService.sendRawRequest(UrlProvider
				.getUrl(commandCode, ServiceConstants.cipherC), 
				buildRequestBody(), 
				pendingResponse, null, requestListeners, this.context);
		// The PendingResponse is the buffer checkCallerStack reads the reply data from, so it must
		// be stored under the same id.
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	};

	/**
	 * Reports in a fixed order. Null or empty data gives -3, and JSON that fails isValid also
	 * gives -3, both with a null payload. Code 0 goes to the BindInfo builder, and any other code
	 * is passed on with null.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);
		try {
			NetworkClient sendRequestService = NetworkClient.getInstance();
			// The entry is removed before the reply is examined. An exception here is only
			// printed, and processing continues.
			sendRequestService.bindHandler(requestId, requestListeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// At this point response still holds whatever it had before this call, since it is only
		// replaced once data exists.
		if (pendingResponse.getData() == null
				|| pendingResponse.getData().length == 0) {
			notifyResult(this.response, -3,
					null);
			return;
		}
		this.response = new JsonResponse(pendingResponse.getData());
		if (!this.response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(this.response, -3,
					null);
			return;
		}
		int resultCode = response.getResultCode();
		switch (resultCode) {
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			notifyResult(resultCode);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			// Login state and session are cleared before the listener is told, so the listener
			// already sees the logged-out state.
			ClientState.loggedIn = false;
			// 清理全局Session
			ClientState.sessionToken = null;
			notifyResult(response,resultCode, null);
			break;
		default:// 错误码代码
			DebugLog.error(tag, "this error code is " + resultCode, context);
			notifyResult(response,resultCode, null);
			break;
		}
	}

	/**
	 * 取消请求
	 */
	private void cancelRequest() {
		// Binds the current chain to the stored id and forgets the pending entry without reading
		// any data.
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
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}


	private void initHandlers() {
		// 请求完成的响应的接听
		requestListeners = new CallbackChain();
		requestListeners.setSuccessListener(new SessionDoneRelayH(this));
		requestListeners.setErrorListener(new ErrorRelayH(this));
		requestListeners.setProgressListener(new StatusRelayH(this));
	}

	private byte[] buildRequestBody() {
		// 生成请求时的编码器
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, commandCode, context);
		return requestEncoder.encode();
	}

	/**
	 * Missing or blank NeedBind defaults to "1", so needBind is true, and blank HasActivity
	 * defaults to "0", so it is false. Any nonzero number counts as true: "2" gives true and "0"
	 * gives false. A non-numeric value makes parseInt throw NumberFormatException.
	 */
	private void notifyResult(int responseCode) {
		BindInfo bindInfo = new BindInfo();

		String needBindStr = response.getField("NeedBind");
		if (needBindStr == null || needBindStr.trim().equals("")) {
			needBindStr = "1";
		}

		int needBind = Integer.parseInt(needBindStr);
		bindInfo.setNeedBind(0 != needBind);

		String hasActivityStr = response.getField("HasActivity");
		if (hasActivityStr == null || hasActivityStr.trim().equals("")) {
			hasActivityStr = "0";
		}

		int hasActivity = Integer.parseInt(hasActivityStr);
		bindInfo.setHasActivity(0 != hasActivity);

		bindInfo.setActivityInfo(response.getField("ActivityInfo"));

		String phoneNo = response.getField("PhoneNo");
		// A blank phone number is stored as null, so the listener needs to test only for null.
		if (phoneNo == null || phoneNo.trim().equals("")) {
			phoneNo = null;
		}
		bindInfo.setPhoneNo(phoneNo);

		notifyResult(response,responseCode, bindInfo);
	}

	/**
	 * Used both to pick the URL and as the command written into the encoded body.
	 */
	private final short commandCode = 0x37;

	JsonResponse response;
	int requestId;
	CallbackChain requestListeners;
	/**
	 * Raw map from the auto-boxed request id to its PendingResponse.
	 */
	HashMap pendingRequests = new HashMap();
}
