package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgContent;

/**
 * The core of the SDK: the app it serves, the session and login state of the signed-in user, and
 * the calls that hand each request class its work. The state lives in ClientState, so it is the
 * same for every caller.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private static int appId;

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public static void init() {
		getInstance();
	}

	// ---- the app and the user

	public static void setAppId(int id) {
		appId = id;
	}

	public static int getAppId() {
		return appId;
	}

	public static boolean isLoggedIn() {
		return ClientState.loggedIn;
	}

	public static String getCurrentUserId() {
		return ClientState.uin;
	}

	public static String getUserId() {
		return ClientState.uin;
	}

	public static String getUserName() {
		return ClientState.userName;
	}

	public static String getSessionToken() {
		return ClientState.sessionToken;
	}

	// ---- the work of the request classes

	/** Signs in with a user name and password. */
	public static int login(String userName, String password, Context context, NdCallbackListener listener) {
		return new LoginTask().login(userName, password, context, listener);
	}

	public static int queryBalance(Context context, NdCallbackListener listener) {
		return new BalanceRequest().requestBalance(context, listener);
	}

	/** The numbers of new messages and new system messages, as int[]{messages, system messages}. */
	public static int queryMessages(Context context, NdCallbackListener listener) {
		return new MessageCountRequest().request(context, listener);
	}

	public static int sendMessage(String uin, String text, Context context, NdCallbackListener listener) {
		return new SendMessageRequest().request(uin, text, context, listener);
	}

	public static int sendMessage(String uin, NdMsgContent content, Context context, NdCallbackListener listener) {
		return sendMessage(uin, content.getText(), context, listener);
	}

	/** Has the server text a code to a phone. */
	public static int sendVerifyCode(String phoneNo, Context context, NdCallbackListener listener) {
		return new PhoneCodeRequest().requestPhoneCode(phoneNo, context, listener);
	}

	/** Checks the code the server texted to a phone. */
	public static int submitVerifyCode(String code, String phoneNo, Context context, NdCallbackListener listener) {
		return new VerifyCodeRequest().requestVerifyCode(code, phoneNo, context, listener);
	}
}
