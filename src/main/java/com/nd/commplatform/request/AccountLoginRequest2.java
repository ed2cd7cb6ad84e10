/*
 * Sends an account login request (request code 21) and turns the server's reply into shared client
 * state. startLogin stores the credentials, builds a CallbackChain of three listeners and records
 * the outgoing PendingResponse in pendingRequests under the id the network client returns. When
 * the reply arrives, checkCallerStack detaches the callbacks, validates the body, runs
 * parseLoginResult on an outer success and reports one result code to the listener through
 * notifyResult. parseLoginResult writes the static ClientState fields and login preferences, and
 * the isOwner flag it sets decides whether checkCallerStack posts to the handler or loads the
 * friend cache.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountLoginRequest2 extends BaseRequest {
	/**
	 * The same code picks the service URL from UrlProvider and is handed to RequestEncoder, so
	 * both agree on which request this is.
	 */
	private short requestCode = 21;

	/**
	 * Maps each request id returned by sendRawRequest to the PendingResponse that receives its
	 * reply body; entries are added when a request is sent and removed in checkCallerStack or
	 * cancelRequest.
	 */
	HashMap pendingRequests = new HashMap();
	CallbackChain callbacks;
	int requestId;
	/**
	 * Assigned only here and in parseLoginResult, where an IsOwner of "1" sets it to true; nothing
	 * on this instance sets it back to false.
	 */
	boolean isOwner = false;
	private int accountType;
	private String accountName;
	private String accountPass;
	JsonResponse response;
	/**
	 * When true, a failed login reply clears the saved login state through
	 * LoginPrefs.clearLoginState.
	 */
	boolean logoutOnError;
	/**
	 * Receives message 0 from checkCallerStack after a successful login whose reply marks the user
	 * as owner.
	 */
	Handler handler = new SessionPHandler(this);
	
	
	/**
	 * Builds a fresh chain with the same three listeners that startLogin installs.
	 */
	private void initCallbacks() {
		this.callbacks = new CallbackChain();
		this.callbacks.setSuccessListener(new SessionPCompleteListener(this));
		this.callbacks.setErrorListener(new SessionPStatusListener(this));
		this.callbacks.setTimeoutListener(new SessionPFailureListener(this));
	}

	/**
	 * Reads the inner ResultCode from the reply body: absent gives 0, "5" gives 5, and a
	 * non-numeric value such as "x" gives 2001. Only a result of 0 copies the reply into
	 * ClientState, and the returned code replaces the outer code in checkCallerStack.
	 */
	final int parseLoginResult() {
		String codeStr = this.response.getString("ResultCode");
		int resultCode = 0;
		if (codeStr != null) {
			try {
				int tmp = Integer.parseInt(codeStr);
				if (tmp != 0) {
					resultCode = tmp;
				}
			} catch (Exception e) {
				resultCode = 2001;
			}
		}
		if (resultCode == 0) {
			// Captured before Uin is overwritten, so the auto-login sign is kept only when a uin
			// was already known before this reply and is reset to "" otherwise.
			boolean uinWasEmpty = TextUtils.isEmpty(ClientState.uin);
			
			JSONObject dataJson = response.getJsonObject();
			
			// Each optString falls back to the current ClientState value, so a field missing from
			// the reply leaves the earlier value in place.
			ClientState.uin = dataJson.optString("Uin", ClientState.uin);
			ClientState.userName = dataJson.optString("UserName", ClientState.userName);
			ClientState.nickName = dataJson.optString("NickName", ClientState.nickName);
			ClientState.payUserName = dataJson.optString("PayUserName", ClientState.payUserName);
			ClientState.phoneNum = dataJson.optString("PhoneNum", ClientState.phoneNum);
			ClientState.lastUploadContactTime = dataJson.optString("LastUploadContactTime", ClientState.lastUploadContactTime);
			ClientState.autoLoginSign = uinWasEmpty ? "" : ClientState.autoLoginSign;
			String totalCountStr = this.response.getString("MaxUserCount");
			// A blank or missing MaxUserCount keeps the previous maxUserCount.
			if ((totalCountStr != null) && (!totalCountStr.trim().equals("")))
				ClientState.maxUserCount = Integer.valueOf(totalCountStr);
			ClientState.checkSum = this.response.getString("CheckSum");
			String hasSetPwdStr = this.response.getString("HasSetPassword");
			// 返回空值时默认为 true
			ClientState.hasSetPassword = (hasSetPwdStr == null) || (hasSetPwdStr
					.trim().equals("1"));
			
			// Null or blank means not bound; "1" and "0" set the flag, and any other value leaves
			// hasBind91 as it was.
			String bind91Str = this.response.getString("HasBind91");
			if ((bind91Str == null) || (bind91Str.trim().equals(""))) {
				ClientState.hasBind91 = false;
			} else if (bind91Str.equals("1")) {
				ClientState.hasBind91 = true;
			} else if (bind91Str.equals("0")) {
				ClientState.hasBind91 = false;
			}
			
			// Login counts as complete only when the account is bound, so the preference writes
			// below run only in that case.
			ClientState.loggedIn = ClientState.hasBind91;
			
			// Stores the user name with an empty sign, so no auto-login sign from this reply is
			// persisted here.
			AccountStore.save(this.context, ClientState.userName, "");
			if (ClientState.loggedIn) {
				
				LoginPrefs.saveIsSavePassword(this.context, false);
				LoginPrefs.saveAutoLogin(this.context, false);
				LoginPrefs.saveUserName(this.context, ClientState.userName);
				LoginPrefs.saveAutoLoginSign(this.context, "");
				LoginPrefs.saveSimNum(this.context, DeviceInfo
						.getSimNumber(this.context));
				// Runs after the individual saves so the restored state reflects the values just
				// written.
				LoginPrefs.restoreLoginState(this.context);
			}
			
			String ownerStr = this.response.getString("IsOwner");
			if ((ownerStr != null) && (ownerStr.equals("1"))) {
				isOwner = true;
			}
		}
		return resultCode;
	}

	/**
	 * Runs when the reply for requestId arrives. It unbinds the callbacks and drops the pending
	 * entry first, then an empty or invalid JSON body reports -3, an outer code 0 is refined by
	 * parseLoginResult, code 2 ends the in-memory session, and any other code is logged. The
	 * listener receives the final code once.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);
		// Errors while unbinding are only printed, so the reply is still processed.
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((pendingResponse.getData() == null)
				|| (pendingResponse.getData().length == 0)) {
			// The response field still holds whatever the previous reply left in it, null if there
			// was none.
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
		// Outer success is not final: parseLoginResult may return the inner ResultCode, e.g. 2001,
		// which then goes to the listener and, with logoutOnError, clears the saved state.
		case 0: {
			DebugLog.debug(tag, "success request data!", context);
			resultCode = parseLoginResult();
			if (resultCode != 0) {
				if (logoutOnError) {
					LoginPrefs.clearLoginState(context);
				}
			} else {
				if (isOwner) {
					handler.sendEmptyMessage(0);
				} else {
					saveUin();
				}
			}
			break;
		}
		// Code 2 drops the in-memory login and session token without touching stored preferences.
		case 2: {
			DebugLog.error(tag, "this error code is " + resultCode, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
		}
		default: {
			DebugLog.error(tag, "this error code is " + resultCode, context);
			
			if (logoutOnError) {
				LoginPrefs.clearLoginState(context);
			}
			break;
		}
		}
		notifyResult(response, resultCode, null);
	}
	
	/**
	 * Writes the same preference set as parseLoginResult does after a bound login, with an empty
	 * auto-login sign.
	 */
	private void clearAccountState() {
		LoginPrefs.saveIsSavePassword(this.context, false);
		LoginPrefs.saveAutoLogin(this.context, false);
		LoginPrefs.saveUserName(this.context, ClientState.userName);
		LoginPrefs.saveAutoLoginSign(this.context, "");
		LoginPrefs.saveSimNum(this.context, DeviceInfo.getSimNumber(this.context));
		LoginPrefs.restoreLoginState(this.context);
	}

	/**
	 * Starts a contact upload, passing true and a SessionPCallback bound to this request.
	 */
	void requestSessionInfo() {
		SessionPCallback callback = new SessionPCallback(this);
		ContactUploadRequest request = new ContactUploadRequest();
		request.requestUpload(true, this.context, callback);
	}
	
	/**
	 * Skips the friend cache load when no uin is known.
	 */
	final void saveUin() {
		if (!TextUtils.isEmpty(ClientState.uin))
			FriendCache.getInstance().load(this.context, ClientState.uin);

	}
	
	/**
	 * Detaches the callbacks from the most recent request id and forgets its pending entry;
	 * failures are printed and ignored.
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
	 * Builds and sends the same request as startLogin from the fields already stored, and records
	 * the pending entry under the new id.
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
		params.put("AccountType", String.valueOf(this.accountType));
		params.put("AccountName", this.accountName);
		params.put("ChannelId", ChannelHelper.getChannelId(this.context));
		// AutoLogin is "1" only when the saved auto-login sign equals the given password, so a
		// stored sign can be sent in place of a typed password; either way the value goes out as
		// AccountPass.
		String autoLoginSign = LoginPrefs.getAutoLoginSign(context);
		if ((autoLoginSign != null)
				&& (autoLoginSign.equals(this.accountPass))) {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "1");
		} else {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "0");
		}
		byte[] content = encoder.encode(params);
		requestId = NetworkClient.sendRawRequest(requestUrl, content, p, null,
				this.callbacks, this.context);
		pendingRequests.put(requestId, p);
		return requestId;
	}
	
	/**
	 * Encodes the same login parameters as sendRequest without sending them.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 2, requestCode,
				context);
		byte[] content = null;
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("AccountType", String.valueOf(this.accountType));
		params.put("AccountName", this.accountName);
		params.put("ChannelId", ChannelHelper.getChannelId(this.context));
		String autoLoginSign = LoginPrefs.getAutoLoginSign(context);
		if ((autoLoginSign != null)
				&& (autoLoginSign.equals(this.accountPass))) {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "1");
		} else {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "0");
		}
		content = encoder.encode(params);
		return content;
	}

	/**
	 * Returns the login parameters unencoded.
	 */
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("AccountType", String.valueOf(this.accountType));
		params.put("AccountName", this.accountName);
		params.put("ChannelId", ChannelHelper.getChannelId(this.context));
		String autoLoginSign = LoginPrefs.getAutoLoginSign(context);
		if ((autoLoginSign != null) && (autoLoginSign.equals(this.accountPass))) {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "1");
		} else {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "0");
		}
		return params;
	}

	/**
	 * Entry point: stores the arguments, installs new callbacks and sends the login request,
	 * returning the id that later reaches checkCallerStack. Each call overwrites the fields that
	 * parseLoginResult and checkCallerStack read.
	 */
	public final int startLogin(int accountType, String accountName,
			String accountPass, boolean logoutOnError, Context context, NdCallbackListener listener) {
		this.accountType = accountType;
		this.accountName = accountName;
		this.accountPass = accountPass;
		this.logoutOnError = logoutOnError;
		this.context = context;
		this.listener = listener;
		this.callbacks = new CallbackChain();
		this.callbacks.setSuccessListener(new SessionPCompleteListener(this));
		this.callbacks.setErrorListener(new SessionPStatusListener(this));
		this.callbacks.setTimeoutListener(new SessionPFailureListener(this));
		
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
		params.put("AccountType", String.valueOf(this.accountType));
		params.put("AccountName", this.accountName);
		params.put("ChannelId", ChannelHelper.getChannelId(this.context));
		String autoLoginSign = LoginPrefs.getAutoLoginSign(this.context);
		if ((autoLoginSign != null)
				&& (autoLoginSign.equals(this.accountPass))) {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "1");
		} else {
			params.put("AccountPass", this.accountPass);
			params.put("AutoLogin", "0");
		}
		content = encoder.encode(params);
		requestId = NetworkClient.sendRawRequest(requestUrl, content, p, null,
				callbacks, this.context);
		// checkCallerStack looks the reply up by this id, so the entry has to be registered before
		// the reply is handled.
		pendingRequests.put(requestId, p);
		return requestId;
	}
}
