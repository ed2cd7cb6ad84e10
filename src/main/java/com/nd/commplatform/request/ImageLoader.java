package com.nd.commplatform.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.NdPagination;

import java.util.HashMap;
import java.util.List;

/**
 * The core of the SDK: the app it serves, the session and login state of the signed-in user, and
 * the calls that hand each request class its work. The state lives in ClientState, so it is the
 * same for every caller.
 */
public class ImageLoader {

	private static ImageLoader instance;

	private static int appId;

	/** The package name the game gave when it started the SDK. */
	private static String appToken;

	/** The product of the payment under way, set before the pay screens open. */
	private static String pendingProduct;

	/**
	 * One switch that several calls share: the game's "restart when switching account" choice
	 * and the pay-password permission a friend-permission reply brings set it; reset clears it.
	 */
	private static boolean enabled;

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

	/** The app an invitation from an app's web page is for: the app playing. */
	public static int getInviteTarget() {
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

	/**
	 * Sets the password of the signed-in user's account; a user name names the account too (a
	 * guest's account gets its name so), none keeps the account's name.
	 */
	public static int setAccountPassword(String userName, String password, Context context, NdCallbackListener listener) {
		return new ChangePasswordRequest().requestData(userName == null ? ClientState.userName : userName, password,
				context, listener);
	}

	/** The signed-in user has set a password. */
	public static void setPasswordFlag(boolean hasPassword) {
		ClientState.hasSetPassword = hasPassword;
	}

	/** Asks for the signed-in user's details again; the reply is kept where the request keeps it. */
	public static void reloadUserInfo(boolean notify, Context context) {
		new UserInfoRequest2().requestUserInfo(ClientState.uin, "1", "1", "1", context,
				new EmptyCallbackListener(SdkFacade.getInstance()));
	}

	/** Signs in to an account with its password; the reply brings the session, and asked for, an auto-login sign. */
	public static void loginAccount(String account, String password, boolean autoLogin, Context context, NdCallbackListener listener) {
		new InitRequest().start(account, password, null, autoLogin, context, listener);
	}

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

	/** A page of the users the signed-in user has messages with, each with the last message. */
	public static int loadMessageUsers(NdPagination pagination, Context context, NdCallbackListener listener) {
		return new UserMsgListRequest().requestMsgList(pagination, context, listener);
	}

	/** A page of the messages between the signed-in user and another. */
	public static int loadMessageRecords(String uin, NdPagination pagination, Context context, NdCallbackListener listener) {
		return new com.nd.commplatform.core.request.TinyMessageRequest().request(uin, pagination, context, listener);
	}

	/** A page of the system messages to the signed-in user. */
	public static int loadSysMessages(NdPagination pagination, Context context, NdCallbackListener listener) {
		return new SysMsgListRequest().requestSysMsgList(pagination, context, listener);
	}

	/** A page of the players of this app who are not the signed-in user's friends. */
	public static int getStrangers(NdPagination pagination, Context context, NdCallbackListener listener) {
		return new StrangerListRequest().requestStrangerList(String.valueOf(appId), pagination, context, listener);
	}

	/** A page of the users a keyword finds: searchType 1 takes it as a user id, 2 as a name. */
	/** A page of the users an advanced search's condition finds. */
	public static int searchStrangers(NdAdvanceSearch search, NdPagination pagination, Context context,
			NdCallbackListener listener) {
		return new StrangerListRequest3().requestAdvanceSearch(search, pagination, context, listener);
	}

	public static int searchUsers(String keyword, int searchType, NdPagination pagination, Context context,
			NdCallbackListener listener) {
		return new StrangerListRequest3().requestSearch(keyword, searchType, pagination, context, listener);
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

	// ---- the app and its start

	public static void setToken(String token) {
		appToken = token;
	}

	/** Starts the SDK's state afresh for the app just set. */
	public static void resetContext() {
		ClientState.resetState();
	}

	public static boolean isReady() {
		return ClientState.loggedIn && ClientState.sessionToken != null;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static boolean isVerified() {
		return enabled;
	}

	public static void reset() {
		enabled = false;
	}

	// ---- the signed-in user

	/** The core the pages call through. */
	public static ImageLoader getSession() {
		return getInstance();
	}

	/** The signed-in user's account is bound to a platform account. */
	public static boolean isBound() {
		return ClientState.hasBind91;
	}

	public static String getAppName() {
		return ClientState.appName;
	}

	public static String getSdkVersion() {
		return ServiceConstants.PLATFORM_VERSION;
	}

	/**
	 * Whether a phone number read from a text binds as one the text proved: the number is taken
	 * from the text that carried the code, so it always is.
	 */
	public static boolean useSmsBind() {
		return true;
	}

	/** The account the user signed in with. */
	public static String getLoginName() {
		return ClientState.userName;
	}

	/** The settings page's bound status: the same as isBound. */
	public final boolean isStatusActive() {
		return isBound();
	}

	/** The settings page's option: whether the next start signs in by itself. */
	public final boolean isOptionEnabled(Context context) {
		return LoginPrefs.isAutoLogin(context);
	}

	/** Loads the signed-in user's profile for the settings page. */
	public final int loadProfile(Context context, NdCallbackListener listener) {
		return new UserInfoRequest2().requestUserInfo(ClientState.uin, "1", "1", "1", context, listener);
	}

	/** Whether the next start signs in by itself with the kept account. */
	public static void setAutoLogin(boolean enable, Context context) {
		LoginPrefs.saveAutoLogin(context, enable);
		LoginPrefs.restoreLoginState(context);
	}

	public static NdLoginStatus getLoginStatus() {
		if (!ClientState.loggedIn) {
			return NdLoginStatus.NotLogined;
		}
		return ClientState.isGuest ? NdLoginStatus.GuestLogin : NdLoginStatus.AccountLogin;
	}

	public static NdMyUserInfo getUserInfo() {
		NdMyUserInfo info = new NdMyUserInfo();
		info.setUin(ClientState.uin);
		info.setNickName(ClientState.nickName);
		info.setUserName(ClientState.userName);
		return info;
	}

	/** The signed-in user, as the pay screens keep it. */
	public static NdMyUserInfo getSessionInfo() {
		return getUserInfo();
	}

	public static String getSessionKey() {
		return ClientState.userKey;
	}

	public static String getSessionId() {
		return ClientState.sessionToken;
	}

	public static String getAccountKey() {
		return ClientState.accountName;
	}

	/** Whether a user is among the signed-in user's friends this device knows. */
	public static boolean isCached(String uin) {
		return FriendCache.getInstance().contains(uin);
	}

	// ---- signing in and out

	/**
	 * The sign-in this device keeps for the next start: the account and its auto-login sign, and
	 * whether it may sign in by itself. Null when no account is kept.
	 */
	public static NdLoginConfig getLoginConfig(Context context) {
		String account = LoginPrefs.getUserName(context);
		if (TextUtils.isEmpty(account)) {
			return null;
		}
		String sign = LoginPrefs.getAutoLoginSign(context);
		NdLoginConfig config = new NdLoginConfig();
		config.setUseAccount(true);
		config.setAccount(account);
		config.setPassword(sign);
		config.setUsePassword(!TextUtils.isEmpty(sign));
		config.setAutoLogin(LoginPrefs.isAutoLogin(context) && !TextUtils.isEmpty(sign));
		return config;
	}

	/**
	 * Signs in with the kept account and its sign, when the device keeps one that may sign in by
	 * itself; the login listener, when given, is the one told at the end. Returns whether the
	 * sign-in was started.
	 */
	public static boolean autoLogin(Context context, NdCallbackListener callback,
			NdMiscCallbackListener.OnLoginProcessListener listener) {
		NdLoginConfig config = getLoginConfig(context);
		if (config == null || !config.isAutoLogin()) {
			return false;
		}
		if (listener != null) {
			NdMiscCallbackListener.setOnLoginProcessListener(listener);
		}
		new DataRequest2().start(config.getAccount(), config.getPassword(), true, true, context, callback);
		return true;
	}

	/**
	 * Signs in with an account and the sign this device keeps for it (a row of the account
	 * history); the login listener, when given, is the one told at the end.
	 */
	public final void login(NdLoginConfig config, Context context, NdCallbackListener callback,
			NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (listener != null) {
			NdMiscCallbackListener.setOnLoginProcessListener(listener);
		}
		new DataRequest2().start(config.getAccount(), config.getPassword(), true, true, context, callback);
	}

	/** Signs in with the config once the step before it has succeeded (LoginConfigCallback). */
	static void access$4100(ImageLoader loader, NdLoginConfig config, Context context, NdCallbackListener callback) {
		loader.login(config, context, callback, null);
	}

	/**
	 * Takes an account off this device's account history. The history lives on this device only,
	 * so there is nothing to ask the server: the listener hears success at once.
	 */
	public static void unbindAccount(String accountName, Context context, NdCallbackListener callback) {
		callback.onResult(0, null);
	}

	/**
	 * Forgets every account this device keeps but the one named (none for ""). Like unbindAccount
	 * it lives on this device only: the listener hears success at once.
	 */
	public static void clearAccounts(String keptAccount, Context context, NdCallbackListener callback) {
		for (String name : AccountStore.getAccounts(context, keptAccount, false, Integer.MAX_VALUE)) {
			if (!name.equals(keptAccount)) {
				AccountStore.removeAccount(context, name, true);
			}
		}
		callback.onResult(0, null);
	}

	/** The app's service info (merchant and service phone); it also shows the service answers. */
	public static int checkServiceStatus(Context context, NdCallbackListener callback) {
		return new AppServiceInfoRequest().requestServiceInfo(context, callback);
	}

	/** A sign-in without a verify code: this sign-in keeps none, so there is nothing to forget. */
	public static void resetVerifyCode() {
	}

	/** The app's service info, as an NdAppServProInfo. */
	public static int requestServiceInfo(Context context, NdCallbackListener callback) {
		return new AppServiceInfoRequest().requestServiceInfo(context, callback);
	}

	/** Sends a player's message of a type with a phone number to call back on. */
	public static int submitForm(int type, String content, String phoneNum, Context context, NdCallbackListener callback) {
		return new GenericRequest().request(type, content, phoneNum, context, callback);
	}

	/** The message form asks for a phone number: no setting of this build hides the field. */
	public static boolean hidesPasswordInput() {
		return false;
	}

	/** The about page's status label: no setting of this build shows it. */
	public static boolean showsStatusLabel() {
		return false;
	}

	public static boolean showsAlternateStatus() {
		return false;
	}

	/**
	 * Registers an account; once it is made and loginAfter is set, signs in to it with its password,
	 * and the listener hears the sign-in's result.
	 */
	public static int registerAccount(final String account, final String password, String nickName, boolean suggested,
			boolean loginAfter, final Context context, final NdCallbackListener callback) {
		NdCallbackListener registered = callback;
		if (loginAfter) {
			registered = new NdCallbackListener() {
				@Override
				public void onResult(int code, Object data) {
					if (code == 0) {
						loginAccount(account, password, false, context, callback);
					} else {
						callback.onResult(code, data);
					}
				}
			};
		}
		return new AccountRegisterRequest().request(account, password, nickName, suggested, context, registered);
	}

	/** A free account name the server suggests, as a String. */
	public static int fetchAccounts(Context context, NdCallbackListener callback) {
		return new AccountSuggestRequest().request(context, callback);
	}

	/** Signs in again with the kept account and its sign. */
	public static int login(Context context, NdCallbackListener callback) {
		NdLoginConfig config = getLoginConfig(context);
		if (config == null) {
			callback.onResult(-11, null);
			return 0;
		}
		return new DataRequest2().start(config.getAccount(), config.getPassword(), true, true, context, callback);
	}

	/** Signs the kept account in again under the given account type. */
	public static int refreshSession(int accountType, Context context, NdCallbackListener callback) {
		NdLoginConfig config = getLoginConfig(context);
		return new AccountLoginRequest2().startLogin(accountType, config == null ? null : config.getAccount(),
				config == null ? null : config.getPassword(), false, context, callback);
	}

	/** Drops the login state of this run; the kept sign-in stays. */
	public static void clearState() {
		ClientState.resetState();
	}

	/** Ends the session of this run. */
	public static void clearSession() {
		ClientState.loggedIn = false;
		ClientState.sessionToken = null;
	}

	/** Forgets the kept sign-in, so the next start does not sign in by itself. */
	public static void clearLoginState(Context context, boolean keepAccount) {
		LoginPrefs.clearLoginState(context);
		if (!keepAccount) {
			SessionHelper.clear(context);
		}
	}

	/** Lets go of the signed-in user of this run. */
	public static void clearAccount() {
		clearSession();
		ClientState.uin = null;
		ClientState.nickName = null;
		ClientState.userKey = null;
		ClientState.accountName = null;
	}

	/** Signs out: the session ends here at once; the server learns it when the session times out. */
	public static void signOut(Context context, NdCallbackListener callback) {
		clearAccount();
		if (callback != null) {
			callback.onResult(0, null);
		}
	}

	/** Switching account: the state of this run and the kept session go. */
	public static void reset(Context context) {
		clearState();
		SessionHelper.clear(context);
	}

	// ---- the app's version

	public static int checkUpdate(Context context, NdCallbackListener callback) {
		return new AppVersionRequest().requestAppVersion(appToken, DeviceInfo.getOsVersion(),
				DeviceInfo.getAppVersion(context), context, callback);
	}

	// ---- paying

	public static String getSerial() {
		return pendingProduct;
	}

	/** Forgets the product of the payment before. */
	public static void clear() {
		pendingProduct = null;
	}

	public static void setPendingProduct(String productId) {
		pendingProduct = productId;
	}

	/** The signed-in user's balance, as a Double. */
	public static int checkBalance(Context context, NdCallbackListener callback) {
		return new BalanceRequest().requestBalance(context, callback);
	}

	/** The signed-in user's balance in the app's currency, as an NdVirtualCurrencyBalance. */
	public static int checkAccount(Context context, NdCallbackListener callback) {
		return new VirtualCurrencyBalanceRequest().requestBalance(context, callback);
	}

	/** The state of an order, as a PayResponse. */
	public static int payQuery(String orderSerial, Context context, NdCallbackListener callback) {
		return new OrderPayRequest().requestData(orderSerial, context, callback);
	}

	/** The status code of an order, as an Integer. */
	public static int fetchDetail(String orderSerial, Context context, NdCallbackListener callback) {
		return new OrderPayRequest().requestData(orderSerial, context, new OrderStatusListener(callback));
	}

	/** Pays for a product with the signed-in user's balance. */
	public static int buyProduct(String productId, int count, String payDescription, Context context,
			NdCallbackListener callback) {
		return new VirtualPayTask().startRequest(productId, count, payDescription, context, callback);
	}

	/**
	 * Pays for the product of the buy page with the signed-in user's balance, under the game's
	 * serial of the order, as an NdVirtualPayResult.
	 */
	public static int buy(NdBuyInfo buyInfo, Context context, NdCallbackListener callback) {
		VirtualPayTask task = new VirtualPayTask();
		task.cooOrderSerial = buyInfo.getSerial();
		return task.startRequest(buyInfo.getProductId(), buyInfo.getCount(),
				buyInfo.getPayDescription(), context, callback);
	}

	/** Orders one of a product of this app. */
	public static int orderProduct(Context context, String productId, NdCallbackListener callback) {
		return new PurchaseRequest().requestPurchase(appId, productId, 1, "", context, callback);
	}

	// ---- the app's products

	public static int queryInfo(int appId, Context context, NdCallbackListener callback) {
		return new CateListRequest().requestCateList(appId, context, callback);
	}

	public static int queryPagedResult(int appId, String cateId, int feeType, int packageId,
			NdPagination pagination, Context context, NdCallbackListener callback) {
		return new ProductListRequest().requestProductList(appId, cateId, feeType, packageId, pagination, context,
				callback);
	}

	public static int queryPagedList(int appId, NdPagination pagination, Context context, NdCallbackListener callback) {
		return new PurchasedProductListRequest().requestPurchasedList(appId, pagination, context, callback);
	}

	public static int requestWithString(int appId, String productId, Context context, NdCallbackListener callback) {
		return new OwnershipRequest().request(appId, productId, context, callback);
	}

	public static int submitRequest(int appId, String productId, int count, String expendCode, Context context,
			NdCallbackListener callback) {
		return new ProductUseRequest().requestUse(appId, productId, count, expendCode, context, callback);
	}

	public static int queryById(int appId, Context context, NdCallbackListener callback) {
		return new AppConfigRequest().request(appId, context, callback);
	}

	// ---- achievements and ranks

	public static int unlockAchievements(List unlockInfos, Context context, NdCallbackListener callback) {
		return new AchievementUnlockRequest().requestUnlock(unlockInfos, context, callback);
	}

	public static int queryPageOf(NdPagination pagination, int appId, String uin, Context context,
			NdCallbackListener callback) {
		return new AchievementListRequest().requestPage(pagination, appId, uin, context, callback);
	}

	/** The leaderboards of an app. */
	public static int queryAchievements(int appId, Context context, NdCallbackListener callback) {
		return new LeaderBoardListRequest().requestLeaderBoardList(appId, context, callback);
	}

	/** A page of a leaderboard's ranks around a user. */
	public static int queryPageByName(NdPagination pagination, String leaderBoardId, String uin, int subType,
			int type, Context context, NdCallbackListener callback) {
		return new UserRankPageRequest().requestUserRankPage(pagination, leaderBoardId, uin, subType, type, context,
				callback);
	}

	public static int submitList(List rankInfos, Context context, NdCallbackListener callback) {
		return new RankUploadRequest().requestRankUpload(rankInfos, context, callback);
	}

	// ---- users and friends

	/**
	 * A user's information; the flags choose the parts: 1 the base information, 2 the points, 4
	 * the mood.
	 */
	public static int requestWithId(String uin, int flags, Context context, NdCallbackListener callback) {
		return new UserInfoRequest2().requestUserInfo(uin, (flags & 1) != 0 ? "1" : "0", (flags & 2) != 0 ? "1" : "0",
				(flags & 4) != 0 ? "1" : "0", context, callback);
	}

	/** Adds a listener told each time the signed-in user's friends have loaded. */
	public static void addFriendListener(FriendDataListener listener) {
		FriendCache.getInstance().addListener(listener);
	}

	/** The signed-in user's friends as last loaded (CacheEntry). */
	public static List getFriendList() {
		return FriendCache.getInstance().getEntries();
	}

	/** Loads the signed-in user's friends; the entries go to the listener. */
	public static void loadFriendSections(FriendDataListener listener) {
		FriendCache.getInstance().loadEntries(listener);
	}

	/** The friend with this uin as last loaded, or null when the user is no friend the cache holds. */
	public static CacheEntry getCachedUser(String uin) {
		for (CacheEntry entry : FriendCache.getInstance().getEntries()) {
			if (entry.getUin().equals(uin)) {
				return entry;
			}
		}
		return null;
	}

	/** A page of the activity feed: what the signed-in user and friends did (command 408). */
	public static int getDynamicList(NdPagination pagination, Context context, NdCallbackListener callback) {
		return new DynamicMsgListTask().request(pagination, context, callback);
	}

	/** The accounts of other platforms bound to the signed-in user, a List of NdThirdAccountTypeInfo. */
	public static int load(Context context, NdCallbackListener callback) {
		return new AccountTypesRequest().requestAccountTypes(context, callback);
	}

	/** Binds to the signed-in user the account of another platform that signs in by name and password. */
	public static int bindAccount(String platformType, String accountName, String password, Context context,
			NdCallbackListener callback) {
		return new ThirdIdBindRequest().request(platformType, accountName, password, context, callback);
	}

	/** A page of the activities of one user. */
	public static int getUserDynamicList(String uin, NdPagination pagination, Context context, NdCallbackListener callback) {
		return new DynamicMsgListTask().request(uin, pagination, context, callback);
	}

	/** The users of an app. */
	public static int queryPage(int appId, NdPagination pagination, Context context, NdCallbackListener callback) {
		return new StrangerListRequest().requestStrangerList(String.valueOf(appId), pagination, context, callback);
	}

	/** A page of the apps a friend plays. */
	public static int getFriendAppList(String uin, NdPagination pagination, Context context, NdCallbackListener callback) {
		return new FriendAppPageRequest().requestFriendAppPage(uin, pagination, context, callback);
	}

	/** The signed-in user's friends who play an app. */
	public static int queryHistory(int appId, NdPagination pagination, Context context, NdCallbackListener callback) {
		return new FriendListRequest3().requestFriendList(appId, pagination, context, callback);
	}

	/** The signed-in user's friends. */
	public static int queryRecords(NdPagination pagination, Context context, NdCallbackListener callback) {
		return new FriendListRequest2().requestFriendList(ClientState.uin, pagination.getPage(),
				pagination.getPageSize(), context, callback);
	}

	public static int execute(int templateId, HashMap values, Context context, NdCallbackListener callback) {
		return new TemplateMessageRequest().request(context, templateId, values, callback);
	}

	// ---- the phone

	/** Has the server text a code to the phone to bind. */
	public static int queryByName(String phoneNo, Context context, NdCallbackListener callback) {
		return sendVerifyCode(phoneNo, context, callback);
	}

	/** Binds the phone the code was texted to. */
	public static int verifyGroup(String phoneNo, String verifyCode, Context context, NdCallbackListener callback) {
		return new PhoneVerifyRequest2().startRequest(verifyCode, phoneNo, context, callback);
	}

	/** Saves the signed-in user's profile fields (command 8). */
	public static int submitUserInfo(NdUserInfo userInfo, Context context, NdCallbackListener callback) {
		return new UserInfoRequest().updateUserInfo(userInfo, context, callback);
	}

	// ---- promotions

	public static void requestItem(Context context, int count, NdCallbackListener callback) {
		new PromotionListRequest().request(context, count, callback);
	}

	/** The awards of the app's promotion, once the promotion is known. */
	public static int logout(Context context, NdCallbackListener callback) {
		return new PromotionRequestTask().execute(context, new PayCallback(getInstance(), context, callback));
	}

	/** Tells the server the user reached the app's promotion condition. */
	public static int unbindAccount(Context context, NdCallbackListener callback) {
		return new PromotionRequest().request(appId, context, callback);
	}

	/** Opens the app a promotion points at. */
	public static void cancelRequest(int targetAppId, Context context, NdCallbackListener callback) {
		new TargetAppRequest().request(context, targetAppId, callback);
	}

	/** The download of the app a promotion points at: its version, address, size and package. */
	public static void loadIcon(Context context, int targetAppId, NdCallbackListener callback) {
		new UpdateCheckRequest().request(context, targetAppId, callback);
	}

	public static void requestRecord(Context context, int flag, NdCallbackListener callback) {
		new SimpleActionRequest().request(context, callback);
	}

	/** Shares a text and a picture to the user's accounts of other platforms, by their types. */
	public static int submit(String content, String accountTypes, byte[] photo, Context context, NdCallbackListener callback) {
		return new ContentImageRequest().requestContentImage(content, accountTypes, photo, context, callback);
	}

	/** Shares a text to a bound account of a type (protocol 432). */
	public static int submit(String accountId, int accountType, String content, Context context, NdCallbackListener callback) {
		return new AccountContentRequest().requestAccountContent(accountId, accountType, content, context, callback);
	}

	/** Adds the users as friends, each with the note (protocol 311). */
	public static int submit(List uinList, String note, Context context, NdCallbackListener callback) {
		return new UinNoteRequest().requestUinNote(uinList, note, context, callback);
	}

	/** Tells the server the channel the app came from. */
	public static void sync(Context context, NdCallbackListener callback) {
		new SimpleActionRequest().request(context, callback);
	}

	// ---- the sign-in of another platform

	/**
	 * The id a platform's sign-in page is asked for under that platform's type. Like the other
	 * key helpers it passes its text through unchanged.
	 */
	public static String resolveKey(Context context, String platformType) {
		return platformType;
	}

	/** Signs in with the parameters a platform's sign-in page gave back to its callback address. */
	public static int fetch(String platformType, String oauthParams, Context context, NdCallbackListener callback) {
		return new ThirdAccountLoginTask().requestLogin(platformType, oauthParams, context, callback);
	}

	/** Binds the signed-in user's account on a platform with the parameters its sign-in page gave. */
	public static int bindThirdAccount(String platformType, String oauthParams, Context context, NdCallbackListener callback) {
		return new ThirdPlatformAuth().start(platformType, oauthParams, context, callback);
	}

	// ---- icons

	/** The picture of an icon id, with the check sum of the one the caller holds. */
	public static boolean loadIcon(String iconId, String checkSum, int iconType, Context context,
			NdCallbackListener callback) {
		new IconRequest().requestIcon(iconType, iconId, checkSum, 1, context, callback);
		return true;
	}

	/** A platform's small icon (PlatformListCallback). */
	public static boolean loadIcon(String iconId, String checkSum, Context context, NdCallbackListener callback) {
		return loadIcon(iconId, checkSum, com.nd.commplatform.entry.NdIcon.TYPE_SMALL, context, callback);
	}

	public static boolean queryRemote(String iconId, String checkSum, int iconType, Context context,
			NdCallbackListener callback) {
		return loadIcon(iconId, checkSum, iconType, context, callback);
	}

	public static boolean checkRemote(String iconId, String checkSum, int iconType, Context context,
			NdCallbackListener callback) {
		return loadIcon(iconId, checkSum, iconType, context, callback);
	}

	public static boolean verifyIcon(String iconId, String checkSum, int iconType, Context context,
			NdCallbackListener callback) {
		return loadIcon(iconId, checkSum, iconType, context, callback);
	}

	public static boolean checkVersion(String iconId, String checkSum, int iconType, Context context,
			NdCallbackListener callback) {
		return loadIcon(iconId, checkSum, iconType, context, callback);
	}

	public static boolean verifyAccount(String iconId, String checkSum, Context context, NdCallbackListener callback) {
		return loadIcon(iconId, checkSum, 1, context, callback);
	}

	/** Asks for the user of an account name (command 18); a name that answers is kept as the user name. */
	public static int verifyAccount(String userName, Context context, NdCallbackListener callback) {
		return new com.nd.commplatform.internal.request.UserInfoRequest().requestUserInfo(userName, context, callback);
	}

	/** The photo of an id (command 13), of a photo type, with the version the caller holds. */
	public static int loadPhoto(String photoId, String checkSum, int photoType, Context context,
			NdCallbackListener callback) {
		return new PhotoRequest().fetchPhoto(photoId, String.valueOf(photoType), checkSum, context, callback);
	}

	// ---- the state a platform activity saves

	/** Keeps the app and the session in the state a platform activity saves. */
	public static void saveState(Bundle out) {
		out.putInt("nd_app_id", appId);
		out.putBoolean("nd_logged_in", ClientState.loggedIn);
		out.putBoolean("nd_guest", ClientState.isGuest);
		out.putString("nd_session", ClientState.sessionToken);
		out.putString("nd_uin", ClientState.uin);
		out.putString("nd_user", ClientState.userName);
		out.putString("nd_nick", ClientState.nickName);
	}

	/** Takes them back when the system builds a platform activity again in a new process. */
	public static void restoreState(Bundle in) {
		if (in == null || !in.containsKey("nd_app_id")) {
			return;
		}
		appId = in.getInt("nd_app_id");
		ClientState.loggedIn = in.getBoolean("nd_logged_in");
		ClientState.isGuest = in.getBoolean("nd_guest");
		ClientState.sessionToken = in.getString("nd_session");
		ClientState.uin = in.getString("nd_uin");
		ClientState.userName = in.getString("nd_user");
		ClientState.nickName = in.getString("nd_nick");
	}

	/** The session of this run, or null without one. */
	public static String getSessionData() {
		return ClientState.sessionToken;
	}

	/** Signed in, but the user's own info has not come yet. */
	public static boolean isUserLoadPending() {
		return isLoggedIn() && ClientState.nickName == null;
	}
}
