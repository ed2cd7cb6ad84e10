package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.List;

/**
 * The signed-in user's account as the account and phone pages use it: who the user is, and the
 * calls that hand those pages' requests their work.
 */
public class AccountManager {

	private static AccountManager instance;

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}

	/** The same as getInstance; the profile page calls it before it deletes a friend. */
	public static AccountManager prepare() {
		return getInstance();
	}

	public final String getAccountName() {
		return ClientState.userName;
	}

	/** What tells the user's own settings apart on this device. */
	public final String getAccountKey() {
		return ClientState.uin;
	}

	public final String getDisplayName() {
		return ClientState.nickName;
	}

	public final boolean isLoggedIn() {
		return ImageLoader.isLoggedIn();
	}

	public final String getSessionId() {
		return ImageLoader.getSessionId();
	}

	/** The account signed in to under another platform's type still has no platform account bound. */
	public final boolean needBindAccount() {
		return !ImageLoader.isBound();
	}

	/** Signs in with an account name and password under a platform type (AccountLoginRequest2, command 21). */
	public final int loginThird(int accountType, String accountName, String password, boolean logoutOnError,
			Context context, NdCallbackListener listener) {
		return new AccountLoginRequest2().startLogin(accountType, accountName, password, logoutOnError, context,
				listener);
	}

	/** The share prompt is offered to a user with a name to share as. */
	public final boolean isPromptEnabled() {
		return ClientState.nickName != null && ClientState.nickName.length() > 0;
	}

	// ---- the phone

	/** Has the server text a code to the phone to bind. */
	public static int sendBindCode(String phoneNo, Context context, NdCallbackListener listener) {
		return ImageLoader.sendVerifyCode(phoneNo, context, listener);
	}

	/** Binds the phone the code was texted to. */
	public static int bindPhone(String verifyCode, String phoneNo, Context context, NdCallbackListener listener) {
		return new PhoneVerifyRequest2().startRequest(verifyCode, phoneNo, context, listener);
	}

	/** Claims the gift a newly bound phone brings; the reply is the prize and the server's text. */
	public static int submitPhoneBind(Context context, NdCallbackListener listener) {
		return new PrizeRequest().requestData(context, listener);
	}

	/** Has the server text a reset code to the phone of the account. */
	public static int sendResetCode(String account, String phoneNo, Context context, NdCallbackListener listener) {
		return new PhoneVerifyRequest3().requestData(phoneNo, context, listener);
	}

	/** Checks the reset code texted to the phone. */
	public static int verifyResetCode(String account, String verifyCode, String phoneNo, Context context,
			NdCallbackListener listener) {
		return new VerifyCodeRequest().requestVerifyCode(verifyCode, phoneNo, context, listener);
	}

	/** Sets a new password for the account whose reset code was verified. */
	public static int resetPassword(String account, String password, Context context, NdCallbackListener listener) {
		return new ChangePasswordRequest().requestData(account, password, context, listener);
	}

	// ---- the accounts of other platforms

	/** The icon of another platform, by its type and the check sum of the one held. */
	public final boolean loadPlatformIcon(String platformType, String checkSum, Context context,
			NdCallbackListener listener) {
		return ImageLoader.loadIcon(platformType, checkSum, NdIcon.TYPE_SMALL, context, listener);
	}

	/** The other platforms the user may share to. */
	public final int requestAccountState(Context context, NdCallbackListener listener) {
		return new ThirdPlatformListRequest().requestPlatformList(context, listener);
	}

	/** Where the sign-in page of another platform lies, and the address it calls back. */
	public static int requestThirdPartyUrl(Context context, String platformType, NdCallbackListener listener) {
		return new ThirdPlatformConfigRequest().requestPlatformConfig(platformType, context, listener);
	}

	/**
	 * Checks again, with the session held, the sign-in of the platform the player signed in with
	 * last; the reply is that platform's account.
	 */
	public static int requestPlatformAuth(Context context, NdCallbackListener listener) {
		return new ThirdPlatformVerify().start(new AccountFilter(context).lastType(), ClientState.sessionToken, false,
				context, listener);
	}

	/** The accounts of other platforms bound to the user. */
	public final int requestBoundAccounts(Context context, NdCallbackListener listener) {
		return new AccountTypesRequest().requestAccountTypes(context, listener);
	}

	/** The page of what is shared: its text, address and date. */
	public final int requestShareInfo(int infoType, String infoId, Context context, NdCallbackListener listener) {
		return new AccountPageRequest().requestPage(infoType, infoId, context, listener);
	}

	/** The infos of up to a page of users, by uin: base info, points and mood as asked. */
	public final int requestUserInfoList(List ids, boolean baseInfo, boolean point, boolean emotion, Context context,
			NdCallbackListener listener) {
		return new BatchUserInfoLoader().batchGetUserInfo(ids, baseInfo, point, emotion, context, listener);
	}

	// ---- friends

	/** Ends the friendship with the user uin (FriendAppRequest, command 307). */
	public static int deleteAccount(String uin, Context context, NdCallbackListener listener) {
		return new FriendAppRequest().requestFriendApps(uin, context, listener);
	}
}
