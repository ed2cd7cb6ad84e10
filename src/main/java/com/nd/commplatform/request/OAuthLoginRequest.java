/*
 * Sends an OAuth-style login request (request code 31) and reports whether the account has been
 * verified. startLogin records the token or account credentials, builds a parameter map that
 * includes only the non-null values, sends it and keeps the PendingResponse under the returned id.
 * checkCallerStack later unbinds the callbacks, validates the reply and calls notifyResult once
 * per reply, passing the HasVerify flag as extra data on success. Unlike the password logins in
 * this package, a successful reply here writes nothing to ClientState.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

public class OAuthLoginRequest extends BaseRequest {
	/**
	 * Selects both the service URL and the encoder command for this request.
	 */
	private short requestCode = 31;
	CallbackChain callbacks;
	int requestId;
	/**
	 * Holds the PendingResponse for each sent request id until its reply or a cancel is handled.
	 */
	HashMap pendingRequests = new HashMap();
	/**
	 * Sent as given in AccountType; here it is a string, while the account login takes an int.
	 */
	private String accountType;
	private String token;
	private String accountName;
	private String accountPass;
	JsonResponse response;
	/**
	 * Sent as AutoLogin only when both accountName and accountPass are present.
	 */
	private boolean autoLogin;
	
	private void initCallbacks() {
		this.callbacks = new CallbackChain();
		this.callbacks.setSuccessListener(new CompleteListenerB(this));
		this.callbacks.setErrorListener(new ErrorListenerB(this));
		this.callbacks.setTimeoutListener(new TimeoutListenerB(this));
	}
	
	/**
	 * Reads HasVerify from the reply, defaulting to 0 when missing, and reports success with that
	 * value boxed as the extra argument: {"HasVerify":1} gives code 0 plus Integer 1.
	 * checkCallerStack ignores the returned 0.
	 */
	private int notifyVerifyResult() {
		JSONObject result = this.response.getJsonObject();
		int hasVerify = result.optInt("HasVerify", 0);
		this.notifyResult(this.response, 0, Integer.valueOf(hasVerify));
		return 0;
	}
	
	/**
	 * Looks the reply up by the given id but unbinds and removes the entry for this.requestId, the
	 * id of the latest send, which matches the given id when this instance has a single request
	 * outstanding. Empty or unparsable bodies report -3.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pendingResponse = (PendingResponse) this.pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, callbacks);
			this.pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((pendingResponse.getData() == null) || (pendingResponse.getData().length == 0)) {
			notifyResult(response, -3, null);
			return;
		}
		this.response = new JsonResponse(pendingResponse.getData());
		if (!this.response.isValid()) {
			DebugLog.error(this.tag, "Invalid data!", this.context);
			notifyResult(response, -3, null);
			return;
		}
		int resultCode = response.getResultCode();
		switch (resultCode) {
		case 0: {
			DebugLog.debug(this.tag, "success request data!", this.context);
			notifyVerifyResult();
			break;
		}
		// Code 2 clears the in-memory login and session token before the failure is reported.
		case 2: {
			DebugLog.error(tag, "this error code is " + resultCode, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(response, resultCode, null);
			break;
		}
		default: {
			DebugLog.error(tag, "this error code is " + resultCode, context);
			notifyResult(response, resultCode, null);
			break;
		}
		}
	}
	
	/**
	 * Unbinds the callbacks from the latest request id and drops its pending entry, printing any
	 * error.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, callbacks);
			this.pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the request built from the stored fields and registers the pending entry under the new
	 * id.
	 */
	private int sendRequest() {
		PendingResponse p = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String requestUrl = UrlProvider.getUrl(this.requestCode, ServiceConstants.baseUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 0, this.requestCode, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		
		// Token, AccountName and AccountPass are omitted when null, so a token-only login sends
		// just AccountType, Token and OAuthVersion.
		params.put("AccountType", this.accountType);
		if(this.token != null)
			params.put("Token", this.token);
		if(this.accountName != null)
			params.put("AccountName", this.accountName); 
		if(this.accountPass != null)
			params.put("AccountPass", this.accountPass);
		if(this.accountName != null && this.accountPass != null) {
			if(this.autoLogin) {
				params.put("AutoLogin", "1"); 
			}else {
				params.put("AutoLogin", "0"); 
			}
		}
		
		// OAuthVersion is fixed at "2" on every request.
		params.put("OAuthVersion", "2");
		byte[] content = encoder.encode(params);
		this.requestId = NetworkClient.sendRawRequest(requestUrl, content, p, null, this.callbacks, context);
		this.pendingRequests.put(this.requestId, p);
		return this.requestId;
	}
	
	/**
	 * Applies the same parameter rules as sendRequest and returns the encoded body without sending
	 * it.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0, this.requestCode, this.context);
		byte[] content = null;
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		
		params.put("AccountType", this.accountType);
		if(this.token != null)
			params.put("Token", this.token);
		if(this.accountName != null)
			params.put("AccountName", this.accountName); 
		if(this.accountPass != null)
			params.put("AccountPass", this.accountPass);
		if(this.accountName != null && this.accountPass != null) {
			if(this.autoLogin) {
				params.put("AutoLogin", "1"); 
			}else {
				params.put("AutoLogin", "0"); 
			}
		}
		
		params.put("OAuthVersion", "2");
		content = encoder.encode(params);
		return content;
	}

	/**
	 * Same parameter map as sendRequest, returned unencoded.
	 */
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		
		params.put("AccountType", this.accountType);
		if(this.token != null)
			params.put("Token", this.token);
		if(this.accountName != null)
			params.put("AccountName", this.accountName); 
		if(this.accountPass != null)
			params.put("AccountPass", this.accountPass);
		if(this.accountName != null && this.accountPass != null) {
			if(this.autoLogin) {
				params.put("AutoLogin", "1"); 
			}else {
				params.put("AutoLogin", "0"); 
			}
		}
		
		params.put("OAuthVersion", "2");
		return params;
	}
	
	/**
	 * Entry point: overwrites the stored fields and callbacks, sends the request and returns its
	 * id, which checkCallerStack later receives.
	 */
	public final int startLogin(String accountType, String token,
			String accountName, String accountPass, boolean autoLogin,
			Context context, NdCallbackListener listener) {
		this.accountType = accountType;
		this.token = token;
		this.accountName = accountName;
		this.accountPass = accountPass;
		this.autoLogin = autoLogin;
		this.context = context;
		this.listener = listener;
		this.callbacks = new CallbackChain();
		this.callbacks.setSuccessListener(new CompleteListenerB(this));
		this.callbacks.setErrorListener(new ErrorListenerB(this));
		this.callbacks.setTimeoutListener(new TimeoutListenerB(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse p = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String requestUrl = UrlProvider.getUrl(this.requestCode, ServiceConstants.baseUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 0, this.requestCode, this.context);
		byte[] content = null;
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		
		params.put("AccountType", this.accountType);
		if(this.token != null)
			params.put("Token", this.token);
		if(this.accountName != null)
			params.put("AccountName", this.accountName); 
		if(this.accountPass != null)
			params.put("AccountPass", this.accountPass);
		if(this.accountName != null && this.accountPass != null) {
			if(this.autoLogin) {
				params.put("AutoLogin", "1"); 
			}else {
				params.put("AutoLogin", "0"); 
			}
		}
		
		params.put("OAuthVersion", "2");
		content = encoder.encode(params);
		this.requestId = NetworkClient.sendRawRequest(requestUrl, content, p, null, this.callbacks, this.context);
		this.pendingRequests.put(this.requestId, p);
		return this.requestId;
	}
}
