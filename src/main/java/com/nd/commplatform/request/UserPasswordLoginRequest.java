/*
 * Logs in with a user name and password (request code 36) and records the account on success.
 * startLogin sends the two values and stores the PendingResponse under the returned id.
 * checkCallerStack unbinds the callbacks, validates the reply and passes its code, refined by
 * parseLoginResult on success, to notifyResult once. On success the session is marked logged in
 * and bound, and the auto-login sign from the reply is saved to AccountStore and LoginPrefs. An
 * owner reply then posts message 0 to the handler, while any other reply loads the friend cache.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class UserPasswordLoginRequest extends BaseRequest {
	/**
	 * Used both for the URL lookup and by the encoder.
	 */
	private short requestCode = 36;
	
	/**
	 * Keyed by request id; filled by the send methods and emptied when the reply or a cancel is
	 * handled.
	 */
	HashMap pendingRequests = new HashMap();
	CallbackChain callbacks;
	int requestId;
	/**
	 * Read by checkCallerStack right after parseLoginResult to choose between the handler and
	 * saveUin.
	 */
	boolean isOwner = false;
	private String userName;
	private String password;
	JsonResponse response;
	/**
	 * Receives message 0 for owner logins.
	 */
	Handler handler = new RequestHandler(this);
	
	private void initCallbacks() {
		this.callbacks = new CallbackChain();
		this.callbacks.setSuccessListener(new CompleteListener(this));
		this.callbacks.setErrorListener(new ErrorListener(this));
		this.callbacks.setTimeoutListener(new TimeoutListener(this));
	}

	/**
	 * ResultCode absent gives 0, a number gives that number and a non-numeric value gives 2001;
	 * only 0 copies the reply into ClientState and the stored preferences.
	 */
	final int parseLoginResult() {
		String codeStr = this.response.getString("ResultCode");
		int resultCode = 0;
		if (codeStr != null) {
			try {
				int tmp = Integer.parseInt(codeStr);
				if (tmp != 0)
					resultCode = tmp;
			} catch (Exception e) {
				resultCode = 2001;
			}
		}
		if (resultCode == 0) {
			// Each field is copied straight from the reply, so a field missing from it replaces
			// the stored value with whatever getString returns for an absent key.
			ClientState.uin = this.response.getString("Uin");
			ClientState.userName = this.response.getString("UserName");
			ClientState.nickName = this.response.getString("NickName");
			ClientState.payUserName = this.response.getString("PayUserName");
			ClientState.lastUploadContactTime = this.response.getString("LastUploadContactTime");
			ClientState.autoLoginSign = this.response.getString("AutoLoginSign");
			
			String totalCountStr = this.response.getString("MaxUserCount");
			if ((totalCountStr != null) && (!totalCountStr.trim().equals("")))
				ClientState.maxUserCount = Integer.valueOf(totalCountStr);
			ClientState.checkSum = this.response.getString("CheckSum");
			String hasSetPwdStr = this.response.getString("HasSetPassword");
			// 返回空值时默认为 true
			ClientState.hasSetPassword = (hasSetPwdStr == null) || (hasSetPwdStr
					.trim().equals("1"));
			// A password login sets both flags to true without reading HasBind91.
			ClientState.loggedIn = true;
			ClientState.hasBind91 = true;
			
			// Stores the user name together with the auto-login sign the server returned.
			AccountStore.save(this.context, ClientState.userName, ClientState.autoLoginSign);
			
			// These preferences are written on every successful reply, with the sign just
			// received.
			LoginPrefs.saveIsSavePassword(this.context, false);
			LoginPrefs.saveAutoLogin(this.context, false);
			LoginPrefs.saveUserName(this.context, ClientState.userName);
			LoginPrefs.saveAutoLoginSign(this.context, ClientState.autoLoginSign);
			LoginPrefs.saveSimNum(this.context, DeviceInfo.getSimNumber(this.context));
			LoginPrefs.restoreLoginState(this.context);
			
			// Set from each successful reply on this instance.
			String ownerStr = this.response.getString("IsOwner");
			this.isOwner = (ownerStr != null) && (ownerStr.equals("1"));
		}
		return resultCode;
	}

	/**
	 * Runs when the reply for requestId arrives: it unbinds and forgets the pending entry, reports
	 * -3 for an empty or invalid body, lets parseLoginResult refine an outer code 0, drops the
	 * in-memory session on code 2 and only logs other codes. No failure path here clears the saved
	 * login state.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((pendingResponse.getData() == null)
				|| (pendingResponse.getData().length == 0)) {
			// The response passed here is whatever the previous reply left in the field, null if
			// there was none.
			notifyResult(response, -3, null);
			return;
		}
		response = new JsonResponse(pendingResponse.getData());
		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int resultCode = response.getResultCode();
		switch (resultCode) {
		case 0: {
			DebugLog.debug(tag, "success request data!", context);
			resultCode = parseLoginResult();
			if (resultCode == 0) {
				if (this.isOwner) {
					handler.sendEmptyMessage(0);
				} else {
					saveUin();
				}
			}
			break;
		}
		case 2: {
			DebugLog.error(tag, "this error code is " + resultCode, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
		}
		default: {
			DebugLog.error(tag, "this error code is " + resultCode, context);
			break;
		}
		}
		notifyResult(response, resultCode, null);
	}
	
	/**
	 * Rewrites the login preferences with the current user name and auto-login sign.
	 */
	private void clearAccountState() {
		LoginPrefs.saveIsSavePassword(this.context, false);
		LoginPrefs.saveAutoLogin(this.context, false);
		LoginPrefs.saveUserName(this.context, ClientState.userName);
		LoginPrefs.saveAutoLoginSign(this.context, ClientState.autoLoginSign);
		LoginPrefs.saveSimNum(this.context, DeviceInfo.getSimNumber(this.context));
		LoginPrefs.restoreLoginState(this.context);
	}

	/**
	 * Starts a contact upload, passing true and a RetryCallback2 bound to this request.
	 */
	void requestSessionInfo() {
		RetryCallback2 callback = new RetryCallback2(this);
		ContactUploadRequest request = new ContactUploadRequest();
		request.requestUpload(true, this.context, callback);
	}
	
	/**
	 * The friend cache loads only when a uin is set.
	 */
	final void saveUin() {
		if (!TextUtils.isEmpty(ClientState.uin))
			FriendCache.getInstance().load(this.context, ClientState.uin);

	}
	
	/**
	 * Detaches the callbacks from the latest request id and drops its entry; errors are only
	 * printed.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, callbacks);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends UserName and Password from the stored fields and registers the pending entry under the
	 * new id.
	 */
	private int sendRequest() {
		PendingResponse p = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String requestUrl = UrlProvider.getUrl(requestCode,
				ServiceConstants.baseUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 2, requestCode,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("UserName", this.userName);
		params.put("Password", this.password);
		byte[] content = encoder.encode(params);
		requestId = NetworkClient.sendRawRequest(requestUrl, content, p, null,
				callbacks, context);
		pendingRequests.put(requestId, p);
		return requestId;
	}
	
	/**
	 * Encodes the same two parameters as sendRequest without sending them.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 2, requestCode,
				context);
		byte[] content = null;
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("UserName", this.userName);
		params.put("Password", this.password);
		content = encoder.encode(params);
		return content;
	}

	/**
	 * Returns the two login parameters unencoded.
	 */
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("UserName", this.userName);
		params.put("Password", this.password);
		return params;
	}

	/**
	 * Entry point: stores the credentials, listener and a new callback chain, sends the request
	 * and returns the id that checkCallerStack later receives.
	 */
	public final int startLogin(String userName, String password,
			Context context, NdCallbackListener listener) {
		this.userName = userName;
		this.password = password;
		this.context = context;
		this.listener = listener;
		this.callbacks = new CallbackChain();
		this.callbacks.setSuccessListener(new CompleteListener(this));
		this.callbacks.setErrorListener(new ErrorListener(this));
		this.callbacks.setTimeoutListener(new TimeoutListener(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse p = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String requestUrl = UrlProvider.getUrl(requestCode,
				ServiceConstants.baseUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 2, requestCode,
				this.context);
		byte[] content = null;
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("UserName", this.userName);
		params.put("Password", this.password);
		content = encoder.encode(params);
		requestId = NetworkClient.sendRawRequest(requestUrl, content, p, null,
				callbacks, this.context);
		pendingRequests.put(requestId, p);
		return requestId;
	}
}
