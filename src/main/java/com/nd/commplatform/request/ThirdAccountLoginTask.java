/*
 * Runs a third-party account login over the network and turns the reply into the client's
 * logged-in state. requestLogin stores its arguments and builds the success, error and timeout
 * listener chain. It then encodes the platform type, OAuth parameters, version and channel id,
 * sends them, and keeps a PendingResponse for each request id. checkCallerStack takes that entry's
 * data and parses it; on result 0, parseLoginResult fills ClientState, saves login preferences and
 * notifies the listener. requestLogin must run first, because it sets the context, listener and
 * taskListener that the later steps use.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class ThirdAccountLoginTask extends BaseRequest {

	/**
	 * Used both to look up the request URL and to build the RequestEncoder.
	 */
	private short requestCode = 0x0029;
	JsonResponse response;
	/**
	 * Maps request ids to their PendingResponse; an entry is put after each send and removed under
	 * the current requestId when the reply is handled or the request is cancelled.
	 */
	HashMap pendingRequests;
	CallbackChain taskListener;
	int requestId;
	private String oauthParams;
	private String thirdPlatformType;
	/**
	 * Set from the IsOwner reply field; when it is true, checkCallerStack sends message 0 to
	 * handler instead of caching the uin.
	 */
	boolean isOwner;
	Handler handler;

	public ThirdAccountLoginTask() {
		pendingRequests = new HashMap();
		isOwner = false;
		handler = new RequestHandlerC(this);
	}

	@SuppressWarnings("unused")
	private void initCallbacks() {
		taskListener = new CallbackChain();
		taskListener.setSuccessListener(new CompleteListenerF(this));
		taskListener.setErrorListener(new ErrorListenerF(this));
		taskListener.setTimeoutListener(new TimeoutListenerF(this));
	}

	final int parseLoginResult() {
		int resultCode;
		// A missing ResultCode counts as 0 and an unparsable one as 2001: "17" gives 17, and "abc"
		// gives 2001.
		String tempResponse = response.getValue("ResultCode");
		if (tempResponse != null) {
			// 无法解析时按2001处理
			resultCode = 2001;
			try {
				resultCode = Integer.parseInt(tempResponse);
			} catch (Exception e) {
			}
		} else {
			resultCode = 0;
		}

		if (resultCode == 0) {
			// 登录成功
			boolean isSameUser = TextUtils.isEmpty(ClientState.uin);
			JSONObject longUserDataObject = response.getJsonObject();
			// Each optString keeps the current ClientState value when the reply lacks that key.
			ClientState.sessionToken = longUserDataObject.optString("SessionId",
					ClientState.sessionToken);
			ClientState.uin = longUserDataObject.optString("Uin",
					ClientState.uin);
			ClientState.userName = longUserDataObject.optString("UserName",
					ClientState.userName);
			ClientState.nickName = longUserDataObject.optString("NickName",
					ClientState.nickName);
			ClientState.payUserName = longUserDataObject.optString("PayUserName",
					ClientState.payUserName);
			ClientState.phoneNum = longUserDataObject.optString("PhoneNum",
					ClientState.phoneNum);
			ClientState.lastUploadContactTime = longUserDataObject.optString(
					"LastUploadContactTime", ClientState.lastUploadContactTime);
			if (isSameUser) {
				ClientState.userExtra = "";
			}

			tempResponse = response.getValue("MaxUserCount");
			// MaxUserCount is applied only when it is present and not blank; otherwise the
			// previous count stays.
			if (tempResponse != null
					&& !tempResponse.trim().equals("")) {
				ClientState.maxUserCount = Integer.valueOf(tempResponse);
			}
			ClientState.checkSum = response.getValue("CheckSum");
			tempResponse = response.getValue("HasSetPassword");
			// A missing HasSetPassword counts as set; otherwise only "1" after trimming means
			// true, so " 1 " is true and "0" is false.
			ClientState.hasSetPassword = tempResponse == null ? true : tempResponse
					.trim().equals("1");
			ClientState.loginInfoReady = true;
			ClientState.loggedIn = true;
			AccountStore.save(context, ClientState.userName, "");
			// loggedIn was set just above, so resetLoginState runs on every successful parse.
			if (ClientState.loggedIn) {
				resetLoginState();
			}

			String tp_userId = longUserDataObject.optString("ThirdPlatformId",
					"");
			ThirdPartyBinder.bind(context, "" + thirdPlatformType, tp_userId);

			String bindSns = response.getValue("IsOwner");
			if (bindSns != null && bindSns.equals("1")) {
				isOwner = true;
			}
			
			String thirdPlatformType = this.thirdPlatformType;
			
			// Success is reported here, which is why checkCallerStack notifies only for non-zero
			// results; the platform type must parse as an int for this call.
			notifyResult(response, resultCode, new NdThirdAccountTypeInfo(Integer.parseInt(thirdPlatformType), tp_userId, true));
			resultCode = 0;
		}

		return resultCode;
	}

	// 处理请求返回的数据
	void checkCallerStack(int flag2) {
		PendingResponse caller = (PendingResponse) this.pendingRequests
				.get(flag2);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, this.taskListener);
			this.pendingRequests.remove(requestId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 取得的数据为空以及数据长度为零的场合
		if (caller.getData() == null || caller.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}

		// 解析返回的数据
		int result = 0;
		response = new JsonResponse(caller.getData());
		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			// 返回结果
			notifyResult(response, -3, null);
			return;
		}
		// 有效的调用请求返回,检查是否有错误发生
		result = response.getCode();
		// Code 2 also clears the login flag and the session token; any non-zero code reaches the
		// listener through the notify below.
		switch (result) {
		case 0: // 请求处理成功
			DebugLog.debug(tag, "success request data!", context);
			result = parseLoginResult();
			if (result == 0) {
				// For an owner reply, the listener was already notified inside parseLoginResult,
				// and handler gets message 0 instead of the uin cache load.
				if (isOwner) {
					handler.sendEmptyMessage(0);
					return;
				} else {
					saveUinToCache();
				}

			}
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + result, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
		default: // 其他错误
			DebugLog.error(tag, "this error code is " + result, context);
			break;
		}

		// 返回结果
		if (result != 0) {
			notifyResult(response, result, null);
		}

	}

	@SuppressWarnings("unused")
	private void resetLoginState() {
		LoginPrefs.saveIsSavePassword(context, false);
		LoginPrefs.saveAutoLogin(context, false);
		LoginPrefs.saveUserName(context, ClientState.userName);
		LoginPrefs.saveAutoLoginSign(context, "");
		LoginPrefs.saveSimNum(context, DeviceInfo.getSimNumber(context));
		LoginPrefs.restoreLoginState(context);
	}

	@SuppressWarnings("unused")
	void fetchUserInfo() {
		RetryCallbackC callback = new RetryCallbackC(this);
		ContactUploadRequest uploadRequest = new ContactUploadRequest();
		uploadRequest.requestUpload(true, context, callback);
	}

	final void saveUinToCache() {
		// A null or empty uin skips the friend cache load.
		if (!TextUtils.isEmpty(ClientState.uin)) {
			FriendCache.getInstance().load(context, ClientState.uin);
		}
	}

	@SuppressWarnings("unused")
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, taskListener);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private int sendLoginRequest() {
		PendingResponse response = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String header = UrlProvider.getUrl(requestCode,
				ServiceConstants.cipherKey);
		RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", thirdPlatformType);
		params.put("OAuthParams", oauthParams);
		params.put("OAuthVersion", "2");
		params.put("ChannelId", ChannelHelper.getChannelId(context));

		byte encodedParams[] = encoder.encode(params);
		requestId = NetworkClient.sendRawRequest(header, encodedParams,
				response, null, taskListener, context);
		pendingRequests.put(requestId, response);
		return requestId;
	}

	@SuppressWarnings("unused")
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", thirdPlatformType);
		params.put("OAuthParams", oauthParams);
		params.put("OAuthVersion", "2");
		params.put("ChannelId", ChannelHelper.getChannelId(context));
		return encoder.encode(params);
	}

	@SuppressWarnings("unused")
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", thirdPlatformType);
		params.put("OAuthParams", oauthParams);
		params.put("OAuthVersion", "2");
		params.put("ChannelId", ChannelHelper.getChannelId(context));
		return params;
	}

	public final int requestLogin(String thirdPlatformType, String oauthParam,
			Context context, NdCallbackListener listener) {
		this.thirdPlatformType = thirdPlatformType;
		this.oauthParams = oauthParam;
		this.context = context;
		this.listener = listener;

		taskListener = new CallbackChain();
		taskListener.setSuccessListener(new CompleteListenerF(this));
		taskListener.setErrorListener(new ErrorListenerF(this));
		taskListener.setTimeoutListener(new TimeoutListenerF(this));

		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse response = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String header = UrlProvider.getUrl(requestCode,
				ServiceConstants.cipherKey);
		RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.thirdPlatformType);
		params.put("OAuthParams", this.oauthParams);
		params.put("OAuthVersion", "2");
		params.put("ChannelId", ChannelHelper.getChannelId(context));
		byte encodedParams[] = encoder.encode(params);
		requestId = NetworkClient.sendRawRequest(header, encodedParams,
				response, null, taskListener, context);
		pendingRequests.put(requestId, response);
		return requestId;
	}
}
