/*
 * Gives game code one static entry point to a platform SDK: almost every method reads the
 * SdkFacade singleton and forwards its arguments to a single facade call. It returns that call's
 * int, boolean or Bitmap result, or, for void methods, leaves the outcome to the callback or
 * process listener it passes along. Beyond forwarding, the class holds only a lazily created
 * instance of itself and writes the panel orientation into AuthConstants. initial stores the
 * orientation before handing the app info to the facade, and several requests first read the
 * facade's app id and put it in front of the caller's arguments. A few methods add local logic: a
 * login gate that turns guests away, a count check before buying, and a readiness test that picks
 * which panel to show.
 */
package com.nd.commplatform;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.NdMiscCallbackListener.ExitPromotionNotify;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPlatformBackground;
import com.nd.commplatform.NdMiscCallbackListener.OnSessionInvalidListener;
import com.nd.commplatform.NdMiscCallbackListener.OnSwitchAccountListener;
import com.nd.commplatform.NdMiscCallbackListener.OnUserInfoChangeListener;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdMyUserInfo;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSetEnum;
import com.nd.commplatform.request.AuthConstants;
import com.nd.commplatform.request.ContextUtil;
import com.nd.commplatform.request.ImageLoader;
import com.nd.commplatform.request.SdkFacade;

import java.util.HashMap;

/**
 * NdCommplatform is the class which wraps the API of the sdk; each call is
 * forwarded to the sdk core.
 */
public class NdCommplatform
{

	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_PENDING = 0; 

	public static final int MODE_ONLINE = 1;
	public static final int MODE_OFFLINE = 2;

	/**
	 * A single bit, value 4, so it can be ORed with other flag values without overlapping bits 0
	 * and 1.
	 */
	public static final int FLAG_CACHE = 1 << 2;

	public static final int ORIENTATION_DEFAULT = 0;
	/**
	 * Bit flags: ORing PORTRAIT (1) with LANDSCAPE (2) gives 3, a value ndSetScreenOrientation
	 * also accepts.
	 */
	public static final int ORIENTATION_PORTRAIT = 1 << 0;
	public static final int ORIENTATION_LANDSCAPE = 1 << 1;

	public static final int TYPE_NONE = 0;
	public static final int TYPE_FIRST = 1;
	public static final int TYPE_SECOND = 2;
	public static final int TYPE_THIRD = 3;
	public static final int TYPE_FOURTH = 4;
	public static final int TYPE_FIFTH = 5;
	public static final int TYPE_SIXTH = 6;

	/**
	 * LEVEL_LOW and LEVEL_HIGH are both 1, and LEVEL_MEDIUM and LEVEL_MAX are both 2, so a
	 * received value alone does not tell which of the two groups it came from.
	 */
	public static final int LEVEL_LOW = 1;
	public static final int LEVEL_MEDIUM = 2;

	public static final int LEVEL_NONE = 0;
	public static final int LEVEL_HIGH = 1;
	public static final int LEVEL_MAX = 2;	
	
	/**
	 * Set on the first getInstance call and then returned by every later call.
	 */
	private static NdCommplatform sInstance = null;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private NdCommplatform()
	{
	}
	
	/**
	 * Has three outcomes. If the facade reports a login, it returns loginWithListener's code. If
	 * the status is GuestLogin, it returns -11 without starting anything. Otherwise it opens the
	 * normal login flow and falls through to return 0.
	 */
	private int loginIfAllowed(Context context,
			OnLoginProcessListener listener) {

		if (true == SdkFacade.getInstance().isLoggedIn()) // 已经执行过登陆操作
		{	// 已经登陆成功，执行自动登陆.
			return SdkFacade.getInstance().loginWithListener(context, listener);
		}
		else
		{	// 未登陆或者游客登陆.
			// ndGetLoginStatus is static; reaching it through getInstance() also creates the
			// singleton if it does not exist yet.
			if(getInstance().ndGetLoginStatus() ==
					NdLoginStatus.GuestLogin)
			{
				return -11;
			}
			else {
				// ndLogin returns nothing, so the result of this branch reaches the caller only
				// through listener.
				NdCommplatform.ndLogin(context, listener);
			}

		}
		
		return 0;
	}
	
	private void dispatchAppRequest(Context context,
        	NdCallbackListener callbackListener) {

        // The facade's app id identifies the request; the caller supplies only the context and the
        // listener.
        int appId = SdkFacade.getInstance().getAppId();
        // The answer is delivered to callbackListener; this method returns nothing.
        ImageLoader.getInstance().queryById(appId, context, callbackListener);
	}

	private void requestPagedList(String itemId, int start, int count,
    		NdPagination pagination, Context context, 
    		NdCallbackListener callbackListener) {
    	// The app id goes first, ahead of the item id and the start, count and pagination values
    	// given by the caller.
    	int appId = SdkFacade.getInstance().getAppId();
        SdkFacade.getInstance()
        	.queryPagedResult(appId, itemId, start, count, 
        			pagination, context, callbackListener);
    }

	private void requestByName(String leaderboardID,
    		Context context, NdCallbackListener callback) {
    	// requestByName, requestByKey and requestByCode all make the same requestWithString call
    	// with the app id and their single string; only the parameter name differs.
    	int appId = SdkFacade.getInstance().getAppId();
        SdkFacade.getInstance().requestWithString(
        		appId, leaderboardID, context, callback);
	}

	private void requestByKey(String nd91IdList,
    		Context context, NdCallbackListener callback) {
    	int appId = SdkFacade.getInstance().getAppId();
        SdkFacade.getInstance().requestWithString(
        		appId, nd91IdList, context, callback);
	}
	
	private void requestByCode(String pointId,
			Context context,NdCallbackListener callback){
		int appId = SdkFacade.getInstance().getAppId();
        SdkFacade.getInstance().requestWithString(
        		appId, pointId, context, callback);
	}
	
	/**
	 * Shuts down the facade but leaves sInstance in place, so getInstance keeps returning the same
	 * object afterwards.
	 */
	private static void destory() {
		SdkFacade.getInstance().shutdown();
	}

	/**
	 * 获取APPID
	 */
	public static int getAppId()
	{
		return SdkFacade.getInstance().getAppId();
	}
	
	private static String getAppName() {
		// Returns the facade's session key value.
		return SdkFacade.getInstance().getSessionKey();
	}

	
	public static NdCommplatform getInstance() {
		if (sInstance == null) {
			sInstance = new NdCommplatform();
			// Called once, on first creation, and its result is discarded; any setup work lies in
			// the facade's own getInstance.
			SdkFacade.getInstance();
		}
		return sInstance;
	}
	
	/**
	 * Return the nick name of current user
	 */
	private static String getLoginNickName()
	{
		// The value comes from the facade's getSessionId.
		return SdkFacade.getInstance().getSessionId();
	}


	/**
	 * Return the uin of current user
	 */
	private static String getLoginUin()
	{
		// The value comes from the facade's getUserId.
		return SdkFacade.getInstance().getUserId();
	}
	
	private static String getSessionId() {
		// The value comes from the facade's getUserName.
		return SdkFacade.getInstance().getUserName();
	}
	
	private static byte[] getToken() {
		// Returns the byte array produced by the facade's serializeStatus.
		return SdkFacade.getInstance().serializeStatus();
	}

	/**
	 * Initialize the param of NdCommplatform
	 * 
	 * <br> Refer to {@link #setAppId(int)},{@link #setAppKey(String)}
	 */
	public static int initial(int screenOrientation, NdAppInfo appInfo){
		// The orientation is stored in AuthConstants before initialize runs, so the value is
		// already in place when the facade starts; the caller gets initialize's code back
		// unchanged.
		ndSetScreenOrientation(screenOrientation);
		return SdkFacade.getInstance().initialize(appInfo);
	}

	private static boolean isAutoLogin(Context context) {
		// True when the facade has a stored login configuration for this context.
		return SdkFacade.getInstance().hasLoginConfig(context);
	}

	/**
	 * Return whether user is logined or not.
	 * 
	 * @return True, user is logined already. False, user is not logined.
	 */
	public static boolean isLogined()
	{
		return SdkFacade.getInstance().isLoggedIn();
	}

	public static boolean isRestartWhenSwitchAccount() {
		// Reads isVerified, while setRestartWhenSwitchAccount below writes through setEnabled.
		return SdkFacade.getInstance().isVerified();
	}

	/**
	 * Get latest resources from server.
	 */
	public static void ndAppVersionUpdate(
			Context context, NdCallbackListener callback)
	{
		// Runs asynchronously from the caller's view: the outcome arrives at callback.
		SdkFacade.getInstance().syncProfile(context, callback);
	}

	private static void ndBindPhoneNumber(String cellPhoneNumber, String verifyCode,
			Context context, NdCallbackListener callback) {
	
		SdkFacade.getInstance().queryGroup(cellPhoneNumber, verifyCode, context, callback);
	}

	private static int ndBuyCommodity(String commodityID, String commodityName, int commodityCount,
			Context context, NdCallbackListener callback) {
		// -5 is the rejection code for every failed check below; 0 is returned only after the
		// purchase has been handed to the facade.
		int errCode = -5;
		NdBaseProductInfo info = new NdBaseProductInfo();
		info.setProductId(commodityID);
		info.setProductName(commodityName);

		// A null context or callback, or a count of zero or less, returns -5 before any request is
		// made.
		if (info == null || commodityCount <= 0 || context == null
				|| callback == null) {
			return errCode;
		}
		// Caps the count: 10000 passes, while 10001 returns -5.
		if (commodityCount <= 0 || commodityCount > 10000) {
			return errCode;
		}
		
		// The fixed -1 goes ahead of the product info built above; only the id and name are set on
		// that info.
		SdkFacade.getInstance().buyItem(-1, info, commodityCount, context,
				callback);
		// buyItem returns nothing, so 0 means only that the request was passed on; the purchase
		// result goes to callback.
		errCode = 0;
		return errCode;
	}
	
	private static void ndCheckPaySuccess(String serialNumber,
			Context context, NdCallbackListener listener) {

		SdkFacade.getInstance().checkPaySuccess(serialNumber, context, listener);
	}
	
	private static void ndCheckVersionUpdate(Context context,
			NdCallbackListener listener) {

		SdkFacade.getInstance().checkVersionUpdate(context, listener);
	}


	private static int ndEnterAppBBS(Context context, int flag) {
		int cmd = SdkFacade.getInstance().openShop(context);
		return cmd;
	}

	private static int ndEnterAppCenter(int token, Context context) {
		// This two-argument overload shows the account panel; the three-argument one below opens
		// the portrait dialog with a timeout.
		return SdkFacade.getInstance().showAccountPanel(context);
	}
	
	private static int ndEnterAppCenter(int position, Context context,
			int timeoutForCheckLogin) {

		// timeoutForCheckLogin is forwarded as given.
		return SdkFacade.getInstance().showPortraitDialog(context, timeoutForCheckLogin);
	}


	private static int ndEnterAppPromotionList(
			Context context, ExitPromotionNotify listener) {
		// The exit-promotion listener is passed straight through, and the facade's int code is
		// returned.
		return SdkFacade.getInstance().showExitPromotion(context, listener);
		
	}

	/**
	 * Show platform center panel, refer to {@link #ndEnterAppCenter(int, Context)
	 * },{@link #ndEnterAppUserCenter(Context, int)},{@link #ndEnterAppCenter(int,
	 * Context, int)}
	 */
	private static int ndEnterAppUserCenter(Context context, int flag) {
		// flag is not used. The result of openAppUserCenter is returned unchanged.
		return SdkFacade.getInstance().openAppUserCenter(context);
	}


	private static int ndEnterBindPhoneNumber(int position, String cellPhoneNumber,
			Context context) {
		// position and cellPhoneNumber are forwarded together with the context to openChannel.
		return SdkFacade.getInstance().openChannel(position, cellPhoneNumber, context);
	}
	  
	private static int ndEnterFriendCenter(int token, Context context) {
		return SdkFacade.getInstance().openFriends(context);
	}
	/**
	 * Show platform center panel, refer to {@link #ndEnterAppCenter(int, Context)
	 * },{@link #ndEnterAppUserCenter(Context, int)},{@link #ndEnterAppCenter(int,
	 * Context, int)}
	 */
	public static int ndEnterPlatform(int flag, Context context) {
		// Chooses the screen by ImageLoader readiness. When it is not ready, the account panel
		// opens; when it is ready, the user center opens. Either call's code is returned.
		if (!ImageLoader.getInstance().isReady()) {
			return SdkFacade.getInstance().showAccountPanel(context);
		}
		else {
			return SdkFacade.getInstance().openUserCenter(context);
		}
	}

	private static int ndEnterRecharge(int moneyPass, String notifyUrl, Context context) {
		return SdkFacade.getInstance().openRechargePage(context);
	}

	private static int ndEnterSetting(NdSetEnum setting, Context context) {
		// The NdSetEnum value picks the settings screen inside the facade.
		return SdkFacade.getInstance().openSettings(setting, context);
	}

	private static int ndEnterUserSetting(int position, Context context) {
		// position is not used. Only context is passed to openUserSetting.
		return SdkFacade.getInstance().openUserSetting(context);
	}
	
	private static int ndEnterUserSpace(Context context, String userName) {

		// userName selects whose page openPlatformPage shows.
		return SdkFacade.getInstance().openPlatformPage(context,userName);
	}


	private static void ndEnterVirtualShop(String payDescription, int extAmount, int flag, Context context) {
		// The app id is put ahead of the description, amount and flag.
		int appId  = SdkFacade.getInstance().getAppId();
		SdkFacade.getInstance().showMessage(appId, payDescription, extAmount, flag, context);
	}
	
	private static boolean ndGetAchievementIcon(String imageName, String URL,
			int position, Context context, NdCallbackListener callback) {

		// The boolean comes from queryRemote; the image itself goes to callback.
		return SdkFacade.getInstance().queryRemote(imageName, URL, position, context, callback);
	}

	private static int ndGetAchievementInfoList(Context context,
			String soryKey, NdPagination pageinfo, NdCallbackListener listener) {
		// Returns queryPageOf's code; the page of entries arrives at listener, shaped by pageinfo.
		return SdkFacade.getInstance().queryPageOf(context, soryKey, pageinfo, listener);
	}
	

	private static boolean ndGetAppIcon(int appId, String version,
			int position, Context context, NdCallbackListener iconCallback) {
		// The numeric app id is turned into its decimal text, so 1234 becomes "1234", before
		// version checking.
		return SdkFacade.getInstance().checkVersion(String.valueOf(appId), 
				version, position, context, iconCallback);
	}

	private static void ndGetAppMyFriendList(NdPagination pageinfo,
			Context context, NdCallbackListener callback) {
		SdkFacade.getInstance().queryHistory(pageinfo, context, callback);
	
	}



	private static void ndGetAppPromotionList(Context context, int flag,
			NdCallbackListener callback) {
		SdkFacade.getInstance().requestItem(context, flag, callback);
		
	}

	
	private static void ndGetAppUserList(NdPagination pageinfo, Context context,
			NdCallbackListener callback) {
		SdkFacade.getInstance().queryPage(pageinfo, context, callback);
	}
	/**
	 * Get category list of the application by callbackListener
	 *
	 * @param callbackListener
	 *            Callback listener
	 */
	private static void ndGetCategoryList(Context context, NdCallbackListener callbackListener) {
		int appId = SdkFacade.getInstance().getAppId();
        // The app id is the only request key; the list arrives at callbackListener.
        SdkFacade.getInstance().requestInfo(appId, context, callbackListener);
	}


	private static Bitmap ndGetDefaultPhoto(int position, Context context) {
		// This is the only method here that returns a Bitmap, taken directly from loadDefaultIcon.
		return SdkFacade.getInstance().loadDefaultIcon(position, context);
	}


	private static int ndGetLeaderBoard(Context context,
			final NdCallbackListener listener) {
		return SdkFacade.getInstance().queryAchievements(context, listener);
		
	}
	  
	private static boolean ndGetLeaderboardIcon(String imageName, String URL,
			int position, Context context, NdCallbackListener callback) {

		// Mirrors ndGetAchievementIcon's arguments but calls verifyRemote instead of queryRemote.
		return SdkFacade.getInstance().verifyRemote(imageName, URL, position, context, callback);
	}

	/**
	 * Gets the user login status.
	 * 
	 * @return Login status
	 */
	private static NdLoginStatus ndGetLoginStatus() {
		// loginIfAllowed compares this value with NdLoginStatus.GuestLogin.
		return SdkFacade.getInstance().getLoginStatus();
	}

	private static void ndGetMyFriendList(NdPagination pageinfo, Context context,
			NdCallbackListener callback) {
		SdkFacade.getInstance().queryRecords(pageinfo, context, callback);
	}

	private static NdMyUserInfo ndGetMyInfo() {
		// Returns the facade's user info object as is.
		return SdkFacade.getInstance().getUserInfo();
	}

	private static int ndGetMyInfoDetail(Context context,
			NdCallbackListener listener) {
		return SdkFacade.getInstance().requestVerify(context, listener);
	}

   
	private static int ndGetNewMsgAndNewSysMsgCount(Context context ,
			NdCallbackListener listener) {
		// The facade's startTimer code is returned; counts arrive at listener.
		return SdkFacade.getInstance().startTimer(context, listener);
	
	}

	private static boolean ndGetPortrait(String imageName, String URL,
			Context context, NdCallbackListener callback) {

		
		// Unlike ndGetPortraitEx, the position is derived from the context's display type rather
		// than passed in.
		int position = ContextUtil.getDisplayType(context);
		return SdkFacade.getInstance().loadIcon(
				imageName, URL, position, context, callback);
	}
	

	private static boolean ndGetPortraitEx(String imageName, int position, 
			String URL, Context context, NdCallbackListener callback) {

		// Takes the position explicitly; otherwise the call is the same loadIcon as ndGetPortrait.
		return SdkFacade.getInstance().loadIcon(
				imageName, URL, position, context, callback);
	}
	

	private static boolean ndGetPortraitPath(String imageName, int position,
			String URL, Context context, NdCallbackListener callback) {

		// loadPortraitImage takes the position before the URL, unlike loadIcon.
		return SdkFacade.getInstance().loadPortraitImage(
				imageName, position, URL, context, callback);
	}
	
   
	private static boolean ndGetProductIcon(String imageName, String URL,
			int position, Context context, NdCallbackListener callback) {

		// Same argument shape as ndGetLeaderboardIcon, routed to verifyIcon.
		return SdkFacade.getInstance().verifyIcon(imageName, URL, position, context, callback);
	}

	private static void ndGetUserInfoDetail(String nd91Id, int tag, Context context,
			NdCallbackListener callback) {
		// tag is passed alongside the id to requestWithId.
		SdkFacade.getInstance().requestWithId(nd91Id, tag, context, callback);
	
	}
	
	
	private static int ndGetUserLeaderBoardInfoList(Context context,  String userName,
			 String leaderboardID, int type,int timeString,NdPagination pageinfo, 
			 NdCallbackListener listener) {
		// All seven arguments are forwarded in the same order.
		return SdkFacade.getInstance().queryPageByName(
				context, userName, leaderboardID, type, timeString, pageinfo, listener);
	}


	private static void ndGetUserProductList(NdPagination pageinfo,
			Context context, final NdCallbackListener callback) {
		int appId = SdkFacade.getInstance().getAppId();
        // The app id is added in front of the caller's pagination.
        SdkFacade.getInstance().queryPagedList(appId, pageinfo, context, callback);
	}


	private static void ndGetVirtualBalance(Context context,
			NdCallbackListener listener) {
		SdkFacade.getInstance().getVirtualBalance(context, listener);
	}


	private static int ndGuestRegist(Context context, String userName, 
			final OnLoginProcessListener listener) {
		// Returns loginAsGuest's code; further progress reaches listener.
		return SdkFacade.getInstance().loginAsGuest(context, userName, listener);
	}
	
	private static void ndHasBindPhoneNumber(Context context,
			NdCallbackListener listener) {

		SdkFacade.getInstance().queryMessages(context, listener);
	}


	private static int ndInviteFriend(String uin, Context context) {

		return SdkFacade.getInstance().openInfoPage(uin, context);
	}

	/**
	 * Call login frame to login.
	 * @param callback OnLoginProcessListener
	 */
	public static void ndLogin(Context context, OnLoginProcessListener callback)
	{
		// Returns nothing, so the login outcome reaches the caller only through callback.
		SdkFacade.getInstance().loginWithAccount(
				context, false, "", callback);
	}

	private static void ndLoginEx(Context context, OnLoginProcessListener callback) {
		
		// Uses loginWithPrompt rather than ndLogin's loginWithAccount, with the same listener
		// type.
		SdkFacade.getInstance().loginWithPrompt(
				context, false, callback);
	}

	private static void ndLogout(int position, Context context) {
		// position is forwarded with the context to onLogout.
		SdkFacade.getInstance().onLogout(position, context);
	}

	private static int ndOpenAchievement(Context context, int type) {
		return SdkFacade.getInstance().openProfile(context);
	}


	private static int ndOpenLeaderBoard(Context context,
			String leaderboardID, int timeString) {
		// timeString is not forwarded. Only context and leaderboardID reach openLeaderBoard.
		return SdkFacade.getInstance().openLeaderBoard(context, leaderboardID);
	}
   

	private static void ndQueryAppPromotionAwardList(Context context,
			NdCallbackListener callback) {
		SdkFacade.getInstance().logout(context, callback);
		
	}


	private static void ndReachAppPromotionAwardCondition(Context context,
			NdCallbackListener callback) {
		SdkFacade.getInstance().unbindAccount(context, callback);
	
	}

	public static void ndSearchPayResultInfo(String txId, Context context,
			NdCallbackListener callback) {
		// Lookup by transaction id; the result is delivered to callback, since this method returns
		// nothing.
		SdkFacade.getInstance().searchPayResult(txId, context, callback);
	}


	private static void ndSendBindSMSCode(String cellPhoneNumber,
			Context context, NdCallbackListener listener) {

		SdkFacade.getInstance().queryByName(cellPhoneNumber,context,listener);
	}


	private static void ndSendChannel(Context context, NdCallbackListener callback) {
		SdkFacade.getInstance().syncData(context, callback);
	}


	private static void ndSendFriendMsg(String userName, String message,
			Context context, NdCallbackListener listener) {
		// Sender context and listener follow the recipient and text.
		SdkFacade.getInstance().sendMessage(
				userName, message, context, listener);
	}
	

	private static int ndSendTemplateActivity(int code, HashMap values, Context context,
			NdCallbackListener listener) {
		// The raw HashMap is forwarded unchanged together with the code; execute's int result is
		// returned.
		return SdkFacade.getInstance().execute(code, values, context, listener);
	}
	/**
	 *  Set app debug mode.
	 * */
	private static void ndSetDebugMode(int flag) {
		// flag is passed to resetSession.
		SdkFacade.getInstance().resetSession(flag);
	}
	
	/**
	 * Set screen orientation of platform's panel.
	 * @param screenOrientation
	 */
	public static void ndSetScreenOrientation(int screenOrientation)
	{
	    // The platform screens read 0 as portrait, 1 as landscape and anything else as the sensor:
	    // ORIENTATION_PORTRAIT (1) and ORIENTATION_LANDSCAPE (2) go one down, default (0) and both (3) to the sensor.
	    AuthConstants.orientation = screenOrientation - 1;
	}

	private static void ndSetShowPhoneBind(boolean debugMode) {

		// The boolean is passed to the facade's setDebugMode.
		SdkFacade.getInstance().setDebugMode(debugMode);
	}

	private static void ndShareToThirdPlatform(Context context, String text, Bitmap image) {
		
		// text and image are forwarded as given to shareToThirdPlatform.
		SdkFacade.getInstance().shareToThirdPlatform(context, text, image);
		
	}

	private static void ndStartAppPromotion(Context context, int flag,
			NdCallbackListener callback) {
		// flag is forwarded as is to startPromotion.
		SdkFacade.getInstance().startPromotion(context, flag, callback);		
	}

	/**
	 * Submit or update a score for a leaderboard.
	 *
	 * @param leaderboardID The ID of leaderboard.
	 * @param context
	 * 				the context of this Activity running on
	 * @param callback
	 * 				the callback listener 
	 */
	private static void ndSubmitScore(String leaderboardID,
			int leaderboardLevel, String leaderboardResult, Context context,
			NdCallbackListener callback)
	{	SdkFacade.getInstance().queryList(
				leaderboardID, leaderboardLevel, leaderboardResult, context, callback);
	}

	private static void ndSwitchAccount(
			Context context, OnLoginProcessListener listener) {

		// The switch outcome reaches listener; nothing is returned.
		SdkFacade.getInstance().switchAccount(context, listener);
	}

	private static int ndUniPay(NdBuyInfo buyInfo, Context context,
			OnPayProcessListener payListener) {

		// The trailing false is the only difference from ndUniPayAsyn, which passes true.
		return SdkFacade.getInstance().payWithOptions(
				buyInfo, context, payListener, false);
	}

	private static void setRestartWhenSwitchAccount(boolean value) {
		// Counterpart of isRestartWhenSwitchAccount, which reads isVerified.
		SdkFacade.getInstance().setEnabled(value);
	}
	
	/**
	 * Asynchronous pay.
	 * 
	 * @param buyInfo
	 *            Item info which will be bought.
	 * @param context
	 *            The context of the program.
	 * @param payListener
	 *            Listener of the pay process.
	 */
	public static int ndUniPayAsyn(NdBuyInfo buyInfo, Context context,
			OnPayProcessListener payListener) {
		return SdkFacade.getInstance().payWithOptions(
				buyInfo, context, payListener, true);
	}

	private static int ndUniPayForCoin(String nuberOfCurrency, int nuumber,
			String callbackInfo, Context context) {
		// Only context reaches openRecharge; the currency, count and callback info are not
		// forwarded.
		return SdkFacade.getInstance().openRecharge(context);
	}
	/**
	 * notify SDK so as to unlock the achievement
	 *
	 * @param callbackInfo info of the achievement to unlock
	 * @param callbackListener NdCallbackListener
	 */
	private static void ndUnlockAchievement(NdAchieveUnlockInfo callbackInfo,
			Context context, NdCallbackListener callbackListener)
	{
		SdkFacade.getInstance().unlockAchievement(callbackInfo, context, callbackListener);
	}

	private static void ndUseHolding(String productID, int count, 
			String expendCode, Context context,NdCallbackListener listener) 
	{	int appid = SdkFacade.getInstance().getAppId();
        // The app id leads, followed by product, count and expend code.
        SdkFacade.getInstance().submitRequest
        	(appid, productID, count, expendCode, context, listener);
	}


	private static int ndUserFeedback(Context context) {
		// Returns the facade's openAchievement code.
		return SdkFacade.getInstance().openAchievement(context);
	}

	/**
	 * Set the app id of current game.
	 * 
	 * @param appId
	 *            Id of current game.
	 */
	private static void setAppId(int appId)
	{
		// The id is passed to the facade's setAppId.
		SdkFacade.getInstance().setAppId(appId);
	}

	/**
	 * Set the app key of current game.
	 * 
	 * @param appKey
	 *            Key of current game.
	 */
	private static void setAppKey(String appKey)
	{
		// The key is stored through the facade's setToken.
		SdkFacade.getInstance().setToken(appKey);
	}


	private static void setOnPlatformBackground(OnPlatformBackground listener) {
		// This class keeps no reference to the listener; the facade holds it.
		SdkFacade.getInstance().setBackgroundListener(listener);
	}


	private static void setOnSessionInvalidListener(
			OnSessionInvalidListener listener) {
		// Registered in the same way as the other listener setters.
		SdkFacade.getInstance().setSessionInvalidListener(listener);
	}


	private static void setOnSwitchAccountListener(OnSwitchAccountListener listener) {
		// Registered in the same way as the other listener setters.
		SdkFacade.getInstance().setSwitchAccountListener(listener);
	}


	private static void setOnUserInfoChangeListener(
			OnUserInfoChangeListener listener) {
		// Registered in the same way as the other listener setters.
		SdkFacade.getInstance().setUserInfoChangeListener(listener);
	}

	
}
