/*
 * Verifies a third-party account token with command 33 and, on success, moves the returned user
 * session into the shared ClientState and saved login preferences. start sends AccountType, Token,
 * a fixed OAuthVersion of "2" and IsSwitch, and files the PendingResponse under the returned id.
 * checkCallerStack decodes the reply; for code 0 it calls parseResult, which copies reply fields
 * into ClientState, saves account data and notifies the listener itself. After that, a logged-in
 * owner triggers message 0 on handler, and any other logged-in user loads the friend cache through
 * saveSession. Reply codes other than 0 are reported directly, and code 2 first clears the login
 * state.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdPlatformVerify extends BaseRequest {
	private String accountType;
	private String token;
	private boolean isSwitch;
	int requestId;
	CallbackChain handlers;
	private short commandId = 33;
	JsonResponse response;
	HashMap pendingRequests = new HashMap();
	/**
	 * Set to true only by parseResult when IsOwner is "1"; nothing here sets it back to false, so
	 * a reused instance keeps it.
	 */
	boolean isOwner = false;
	/**
	 * checkCallerStack posts message 0 to this handler when an owner logs in.
	 */
	Handler handler = new RequestHandlerB(this);

	private void registerHandlers() {
		this.handlers = new CallbackChain();
		this.handlers.setSuccessListener(new CompleteListenerD(this));
		this.handlers.setErrorListener(new ErrorListenerD(this));
		this.handlers.setTimeoutListener(new TimeoutListenerD(this));
	}

	/**
	 * Returns a nonzero ResultCode without touching ClientState. Otherwise it updates ClientState,
	 * notifies the listener with code 0 and an NdThirdAccountTypeInfo, and returns 0. For example,
	 * ResultCode "5" returns 5, and no listener call is made here.
	 */
	final int parseResult() {
		String resultCodeStr = this.response.getString("ResultCode");
		int resultCode = 0;
		// a missing ResultCode counts as success, an unparsable one as 2001
		try {
			if (resultCodeStr != null)
				resultCode = Integer.parseInt(resultCodeStr);
			else
				resultCode = 0;
		} catch (Exception e) {
			resultCode = 2001;
		}
		if (resultCode != 0)
			return resultCode;
		// True when no uin was held before this reply; in that case autoLoginSign is cleared
		// further down.
		boolean originallyLoggedInOnline = TextUtils.isEmpty(ClientState.uin);
		JSONObject json = this.response.getJson();		
		// Each optString with the current value as fallback leaves that value unchanged when the
		// reply lacks the key.
		ClientState.sessionToken = json.optString("SessionId",ClientState.sessionToken);
		String oldUin = json.optString("Uin",null);
		// Only a non-blank Uin clears the guest flag and logs in; the loggedIn expression is
		// always true inside this branch.
		if ((oldUin != null) && !oldUin.trim().equals("")) {
			ClientState.isGuest= false;
			ClientState.loggedIn = (oldUin != null) && (oldUin.length() > 0);
		}
		Log.d("VerifyThirdPlatform", String.valueOf(ClientState.loggedIn));
		// A present but blank Uin still replaces uin, yet leaves loggedIn as it was.
		ClientState.uin = (oldUin == null ? ClientState.uin : oldUin);
		ClientState.userName = json.optString("UserName",ClientState.userName);
		ClientState.nickName = json.optString("NickName",ClientState.nickName);
		ClientState.payUserName = json.optString("PayUserName",ClientState.payUserName);
		ClientState.phoneNum = json.optString("PhoneNum",ClientState.phoneNum);
		ClientState.lastUploadContactTime = json.optString("LastUploadContactTime",ClientState.lastUploadContactTime);
		ClientState.autoLoginSign = (originallyLoggedInOnline ? "" : ClientState.autoLoginSign);				
		String maxUserCount = json.optString("MaxUserCount", "");
        // A non-numeric MaxUserCount makes Integer.valueOf throw, which ends parseResult before
        // notifyResult is called.
        if ((maxUserCount != null) && !maxUserCount.trim().equals("")) {
        	ClientState.maxUserCount = Integer.valueOf(maxUserCount);
        }
        ClientState.checkSum = json.optString("CheckSum",ClientState.checkSum);
        // Only "1" after trimming counts as bound; a missing field defaults to "0", which is
        // false.
        ClientState.hasBind91 = json.optString("HasBind91","0").trim().equals("1");
        String hasPassword = json.optString("HasSetPassword","0");
        if (hasPassword == null) {
        	ClientState.hasSetPassword = true;
        }else
        ClientState.hasSetPassword = hasPassword.trim().equals("1");
        // The account is stored whether or not the user is logged in; the preference block below
        // runs only when loggedIn is set. An empty autoLoginSign also turns off saved-password and
        // auto-login.
        AccountStore.save(this.context, ClientState.userName, ClientState.autoLoginSign);
        if(ClientState.loggedIn){
        if (TextUtils.isEmpty(ClientState.autoLoginSign)) {
			LoginPrefs.saveIsSavePassword(this.context, false);
			LoginPrefs.saveAutoLogin(this.context, false);
		}
		LoginPrefs.saveUserName(this.context, ClientState.userName);
		LoginPrefs.saveAutoLoginSign(this.context, ClientState.autoLoginSign);
		LoginPrefs.saveSimNum(this.context, DeviceInfo.getSimNumber(this.context));
		LoginPrefs.restoreLoginState(this.context);
        } 
		String isOwnerStr = json.optString("IsOwner", "");
		if ((isOwnerStr != null) && (isOwnerStr.equals("1"))) {
			isOwner = true;
		}
		// Uses the reply's AccountType, falling back to the requested one; it must parse as an
		// integer or parseInt throws before the listener hears anything.
		String accountType = json.optString("AccountType", this.accountType);
		String accountName = json.optString("AccountName", "");
		NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo(Integer.parseInt(accountType),accountName, true);		
		notifyResult(this.response,resultCode, info);
		return 0;
	}
	
	/**
	 * For code 0 the listener has already been notified inside parseResult before handler or
	 * saveSession runs. If the user is not logged in after parsing, no further step follows.
	 */
	void checkCallerStack(int requestId) {

		PendingResponse pr = (PendingResponse) this.pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, this.handlers);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pr.getData() == null || pr.getData().length == 0) {
			notifyResult(this.response, -3,null);
		} else {
			this.response = new JsonResponse(pr.getData());
			if (!this.response.isValid()) {
				DebugLog.error(this.tag, "Invalid data!", this.context);
				notifyResult(this.response, -3,null);
			} else {
				int code = this.response.getCode();
				switch (code) {
				case 0:
					DebugLog.debug(this.tag, "success request data!", this.context);
					int errCode = parseResult();
					// Only a nonzero ResultCode is reported here, because parseResult skipped
					// notifying in that case.
					if(errCode != 0){
						notifyResult(this.response, errCode,null);
					}else if(ClientState.loggedIn){
						if(isOwner){
							this.handler.sendEmptyMessage(0);
						}else{
							saveSession();
						}												
					
					}
						
					
					break;
				// Clears the shared login flag and session token before the failure reaches the
				// listener.
				case 2:
					DebugLog.error(this.tag, "this error code is " + code,this.context);
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					notifyResult(this.response, code,null);
					break;
				default:
					DebugLog.error(this.tag, "this error code is " + code,this.context);
					notifyResult(this.response, code,null);
					break;
				}
			}

		}

	}
	/**
	 * Performs the same preference sequence that parseResult runs inline for a logged-in user.
	 */
	private void saveAccount() {
		if (TextUtils.isEmpty(ClientState.autoLoginSign)) {
			LoginPrefs.saveIsSavePassword(this.context, false);
			LoginPrefs.saveAutoLogin(this.context, false);
		}
		LoginPrefs.saveUserName(this.context, ClientState.userName);
		LoginPrefs.saveAutoLoginSign(this.context, ClientState.autoLoginSign);
		LoginPrefs.saveSimNum(this.context, DeviceInfo.getSimNumber(this.context));
		LoginPrefs.restoreLoginState(this.context);
	}

	/**
	 * Starts a ContactUploadRequest with its flag set to true; RetryCallbackB receives this object
	 * to act on the outcome.
	 */
	void fetchUserInfo() {
		RetryCallbackB callback = new RetryCallbackB(this);
		new ContactUploadRequest().requestUpload(true, this.context, callback);
	}

	/**
	 * Loads the friend cache for the current uin; it does nothing when uin is empty.
	 */
	final void saveSession() {
		if (!TextUtils.isEmpty(ClientState.uin)) {
			FriendCache.getInstance().load(this.context, ClientState.uin);
		}
	}

	private void cancelRequest() {
		try {
			NetworkClient.getInstance().bindHandler(this.requestId,
					this.handlers);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Re-sends from the current fields and replaces requestId with the new id.
	 */
	private int sendRequest() {
		PendingResponse pr = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String cipher = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherKey);
		RequestEncoder re = new RequestEncoder((byte) 0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("Token", this.token);
		// OAuthVersion is always "2", and IsSwitch is sent as "1" or "0".
		params.put("OAuthVersion", "2");		
		params.put("IsSwitch", isSwitch ? "1" : "0");
		this.requestId = client.sendRawRequest(cipher,
				re.encode(params), pr, null, this.handlers, this.context);
		this.pendingRequests.put(this.requestId, pr);
		return this.requestId;
	}

	private byte[] buildParams() {
		RequestEncoder re = new RequestEncoder((byte) 0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("Token", this.token);
		params.put("OAuthVersion", "2");		
		params.put("IsSwitch", isSwitch ? "1" : "0");
		return re.encode(params);
	}

	private HashMap buildParamMap() {
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("Token", this.token);
		params.put("OAuthVersion", "2");		
		params.put("IsSwitch", isSwitch ? "1" : "0");
		return params;
	}

	/**
	 * Overwrites every request field and the listener, so one instance serves only its latest
	 * call. Returns the NetworkClient id under which the reply is later looked up.
	 */
	public final int start(String accountType, String token, boolean isSwitch,
			Context context, NdCallbackListener listener) {
		this.accountType = accountType;
		this.token = token;
		this.isSwitch = isSwitch;
		this.context = context;
		this.listener = listener;
		this.handlers = new CallbackChain();
		this.handlers.setSuccessListener(new CompleteListenerD(this));
		this.handlers.setErrorListener(new ErrorListenerD(this));
		this.handlers.setTimeoutListener(new TimeoutListenerD(this));
		DebugLog.debug(this.tag, "begin request data!", this.context);
		PendingResponse pr = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String cipher = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherKey);
		RequestEncoder re = new RequestEncoder((byte) 0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("Token", this.token);
		params.put("OAuthVersion", "2");		
		params.put("IsSwitch", isSwitch ? "1" : "0");
		this.requestId = client.sendRawRequest(cipher,
				re.encode(params), pr, null, this.handlers, this.context);
		this.pendingRequests.put(this.requestId, pr);
		return this.requestId;
	}
	

}
