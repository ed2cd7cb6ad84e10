/*
 * Sends command 0x3e with a user name and a new password, and reports the outcome to the listener.
 * requestData stores both values, builds a CallbackChain of relay handlers, encodes them as
 * UserName and NewPassword parameters with byte 2, sends the body and keeps a PendingResponse
 * under the returned id. checkCallerStack retrieves and removes that entry and parses the JSON. On
 * code 0 it re-reads ResultCode and Result from the body, so the listener gets those values rather
 * than the outer code. Code 2 resets login state before reporting.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * 找回密码请求
 * 
 * 
 */
public class ChangePasswordRequest extends BaseRequest {
	/**
	 * 请求用户密码数据
	 */
	public final int requestData(String userName, 
			String newPassword, 
			Context context,
			NdCallbackListener l) {
		// Both values must be stored before buildRequestBody, which reads them from the fields.
		this.userName = userName;
		this.newPassword = newPassword;
		this.context = context;
		listener = l;
		
		requestListeners = new CallbackChain();
		requestListeners.setSuccessListener(new SessionDoneRelayJ(this));
		requestListeners.setErrorListener(new ErrorRelayJ(this));
		requestListeners.setProgressListener(new StatusRelayJ(this));
		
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
		
		// The id-keyed entry is what checkCallerStack later reads the reply from.
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	};

	void checkCallerStack(int requestId) {
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);
		
		// Removal happens before parsing. A failure is printed and ignored, and the reply is still
		// examined.
		try {
			NetworkClient sendRequestService = NetworkClient.getInstance();
			sendRequestService.bindHandler(requestId, requestListeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// -3 with a null payload covers both an empty body and one that fails isValid below.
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
			// On success, the code sent to the listener is the body's ResultCode field, not the
			// value from getResultCode.
			notifyResult();
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			// Clears the global login flag and session before the listener hears of code 2.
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
		
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(
				commandCode, ServiceConstants.cipherC);

		RequestEncoder requestEncoder =
				new RequestEncoder((byte) 2, commandCode, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("UserName", userName);
		requestParams.addParam("NewPassword", newPassword);

		final byte[] requestBody = requestEncoder.encode(requestParams);

		requestId = networkClient.sendRawRequest(url,
											requestBody,
											pendingResponse, null, requestListeners, context);
		
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}

	private void initHandlers() {
		
		requestListeners = new CallbackChain();
		
		requestListeners.setSuccessListener(new SessionDoneRelayJ(this));
		requestListeners.setErrorListener(new ErrorRelayJ(this));
		requestListeners.setProgressListener(new StatusRelayJ(this));
	}
	
	private byte[] buildRequestBody() {
		
		RequestEncoder requestEncoder =
				new RequestEncoder((byte) 2, commandCode, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("UserName", userName);
		requestParams.addParam("NewPassword", newPassword);

		return requestEncoder.encode(requestParams);
	}
	
	/**
	 * Returns RequestParams through a HashMap type, which relies on RequestParams being assignable
	 * to it.
	 */
	private HashMap buildRequestParams() {
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		requestParams.addParam("UserName", userName);
		requestParams.addParam("NewPassword", newPassword);

		return requestParams;
	}
	
	/**
	 * A missing or blank ResultCode becomes 0, and a blank Result becomes null. For example, a
	 * body with ResultCode "5" and Result "ok" gives notifyResult(response, 5, "ok"). A
	 * non-numeric ResultCode makes parseInt throw NumberFormatException. The Result string travels
	 * as the payload argument.
	 */
	private void notifyResult() {
		
		String resultCodeStr = response.getField("ResultCode");
		if (resultCodeStr == null || resultCodeStr.trim().equals("")) {
			resultCodeStr = "0";
		}
		int resultCode = Integer.parseInt(resultCodeStr);
		
		String resultStr = response.getField("Result");
		if (resultStr == null || resultStr.trim().equals("")) {
			resultStr = null;
		}

		notifyResult(response, resultCode, resultStr);
	}
	
	private String userName;
	private String newPassword;
	
	JsonResponse response;
	
	/**
	 * Picks the URL and the command in the body.
	 */
	private final short commandCode = 0x3e;

	int requestId;
	/**
	 * Raw map from the auto-boxed request id to its pending reply buffer.
	 */
	HashMap pendingRequests = new HashMap();
	
	CallbackChain requestListeners;
	
}
