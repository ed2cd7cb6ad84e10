/*
 * Sends a third-party account request with the same flow as ThirdAccountLoginTask but under its
 * own request code. requestLogin stores the arguments, builds the listener chain, and sends the
 * platform type, OAuth parameters and version, with no channel id. checkCallerStack parses the
 * reply and passes its result code to the listener in every case, changing ClientState only when
 * the code is 2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

@SuppressWarnings("all")
public class ThirdAccountRequestTask extends BaseRequest {
	/**
	 * Set in the constructor and used for both the URL lookup and the RequestEncoder.
	 */
	private short requestCode;
	private String thirdPlatformType;
	private String oauthParams;
	/**
	 * Optional: OAuthVersion is sent only when this is non-null, and requestLogin always sets it
	 * to "2".
	 */
	private String oauthVersion;
	JsonResponse response;
	HashMap pendingRequests;
	CallbackChain taskListener;
	int requestId;

	public ThirdAccountRequestTask() {
		this.requestCode = 0x002b;
		this.pendingRequests = new HashMap();
	}

	/**
	 * Builds the same listener chain that requestLogin builds before sending.
	 */
	private void initCallbacks() {
		this.taskListener = new CallbackChain();
		this.taskListener.setSuccessListener(new RequestIdListener(this));
		this.taskListener.setErrorListener(new RequestFailListener(this));
		this.taskListener.setTimeoutListener(new RequestErrorListener(this));
		return;
	}

	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, this.taskListener);
			this.pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	// 处理请求返回的数据
	void checkCallerStack(int flag2) {
		PendingResponse response = (PendingResponse)this.pendingRequests.get(flag2);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, this.taskListener);
			this.pendingRequests.remove(this.requestId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		//取得的数据为空以及数据长度为零的场合
		if (response.getData() == null || response.getData().length == 0) {
			notifyResult(this.response, -3, null);
			return;
		}

		// 解析返回的数据
		int result = 0;
		this.response = new JsonResponse(response.getData());
		if (!this.response.isValid()) {
			DebugLog.error(this.tag, "Invalid data!", this.context);
			// 返回结果
			notifyResult(this.response, -3, null);
			return;
		}
		// 有效的调用请求返回,检查是否有错误发生
		result = this.response.getCode();
		// Unlike the login task, success needs no further parsing; every code, 0 included, then
		// goes to the listener with no extra object.
		switch (result) {
		case 0: // 请求处理成功
			DebugLog.debug(this.tag, "success request data!", this.context);
			break;
		case 2:
			DebugLog.error(this.tag, "this error code is " + result, this.context);
			// Code 2 marks the client as logged out by clearing the login flag and the session
			// token.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
		default: // 其他错误
			DebugLog.error(this.tag, "this error code is " + result, this.context);
			break;
		}

		// 返回结果
		notifyResult(this.response, result, null);

	}

	/**
	 * Relies on context and taskListener already being set, as requestLogin sets them.
	 */
	private int sendLoginRequest() {
		PendingResponse response = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String header = UrlProvider.getUrl((short)this.requestCode, ServiceConstants.cipherKey);
		RequestEncoder encoder = new RequestEncoder((byte) 0, this.requestCode, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.thirdPlatformType);
		params.put("OAuthParams", this.oauthParams);
		if ( this.oauthVersion != null )
		{
			params.put("OAuthVersion", this.oauthVersion);
		}
		byte encodedParams[] = encoder.encode(params);
		this.requestId = NetworkClient.sendRawRequest(header, encodedParams, response, null, this.taskListener, this.context);
		this.pendingRequests.put(this.requestId, response);
		return this.requestId;
	}

	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0, this.requestCode, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.thirdPlatformType);
		params.put("OAuthParams", this.oauthParams);
		if ( this.oauthVersion != null )
		{
			params.put("OAuthVersion", this.oauthVersion);
		}
		return encoder.encode(params);
	}

	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.thirdPlatformType);
		params.put("OAuthParams", this.oauthParams);
		if ( this.oauthVersion != null )
		{
			params.put("OAuthVersion", this.oauthVersion);
		}
		return params;
	}

	/**
	 * Unlike sendLoginRequest, this fixes oauthVersion at "2" and creates a fresh listener chain
	 * before sending; the returned id keys the PendingResponse in pendingRequests.
	 */
	public final int requestLogin(String thirdPlatformType, String oauthParam, Context context, NdCallbackListener listener) {
		this.thirdPlatformType = thirdPlatformType;
		this.oauthParams = oauthParam;
		this.oauthVersion = "2";
		this.context = context;
		this.listener = listener;

		this.taskListener = new CallbackChain();
		this.taskListener.setSuccessListener(new RequestIdListener(this));
		this.taskListener.setErrorListener(new RequestFailListener(this));
		this.taskListener.setTimeoutListener(new RequestErrorListener(this));

		DebugLog.debug(this.tag, "begin request data!", this.context);
		PendingResponse response = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String header = UrlProvider.getUrl(this.requestCode,
				ServiceConstants.cipherKey);
		RequestEncoder encoder = new RequestEncoder((byte) 0, this.requestCode,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.thirdPlatformType);
		params.put("OAuthParams", this.oauthParams);
		if ( this.oauthVersion != null )
		{
			params.put("OAuthVersion", this.oauthVersion);
		}
		byte encodedParams[] = encoder.encode(params);
		this.requestId = NetworkClient.sendRawRequest(header, encodedParams, response, null, this.taskListener, this.context);
		this.pendingRequests.put(this.requestId, response);
		return this.requestId;
	}
}
