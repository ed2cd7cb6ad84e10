/*
 * Holds process-wide login state in static fields: account, token, busy, initialized, enabled and
 * the view that shows loading. The logged-in flag itself lives in FeatureSwitch. checkLogin
 * answers at once through listener.onFinish when the switch is enabled; otherwise it shows loading
 * on the current view and sends a BindCheckRequest whose BindCheckCallback reports later. initOnce
 * sends its request only while busy is false and sets busy first, so further calls get
 * onInitResult immediately until setBusy(false). Instances separately collect user infos from
 * pending LoginInfoListener loads.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginSession{
	/** Hears that the infos of all the users pending have come. */
	interface CompletionListener {
		void onComplete();
	}

	/** The user info loads of a session (LoginInfoListener) that have not come yet. */
	final List<LoginInfoListener> pendingListeners = new ArrayList<LoginInfoListener>();
	CompletionListener completionListener;
	/** The infos that have come, by uin. */
	final Map<String, NdUserInfo> userInfos = new HashMap<String, NdUserInfo>();

	static void storeUserInfo(LoginSession session, NdUserInfo userInfo) {
		// The key is userInfo.getName(); a later info with the same name replaces the earlier one.
		session.userInfos.put(userInfo.getName(), userInfo);
	}

	/** Starts the pending loads not running; false when none is pending any more. */
	final boolean startPendingLoad() {
		// Iterates over a copy, so a listener may remove itself from pendingListeners inside
		// startRequest without breaking the loop.
		for (LoginInfoListener listener : new ArrayList<LoginInfoListener>(pendingListeners)) {
			listener.startRequest();
		}
		return !pendingListeners.isEmpty();
	}

	static String account;
	static NdFrameInnerContent currentContent;
	static boolean enabled;
	static boolean busy;
	static boolean initialized;
	static String token;
	
	static {
		token = null;
		initialized = false;
		busy = false;
		enabled = true;
		account = null;
	}
	public static String getAccount(){
		return account;
	}
	
	public static void forceRefresh(Context context){
		 FeatureSwitch.setEnabled(context, true);
	}
	
	public static void checkLogin(Context context, LoginResultListener listener){
		// The switch is loaded from the context before isEnabled is read.
		FeatureSwitch.load(context);
		if (FeatureSwitch.isEnabled()) {
			listener.onFinish();
         } else {
             // currentContent is set only by checkLoginFor; after a direct checkLogin call it may
             // be null or hold an earlier view.
             if (currentContent != null) {
                 currentContent.showLoading(true);
             }
             ActivityLauncher.hideSoftInput();
             new BindCheckRequest().requestData(context, new BindCheckCallback(context, listener));
		}
	}
	
	public static void initOnce(Context context, InitResultListener initrs){
		if(!busy){
			busy =true;
			FeatureSwitch.load(context);
			new BindCheckRequest().requestData(context, new LoginInitCallback(context, initrs));
		}else{
			initrs.onInitResult();
		}
	}

	public static void checkLoginFor(NdFrameInnerContent content,
			LoginResultListener listener) {
		currentContent = content;
		checkLogin(content.getContext(), listener);
	}

	
	private static void hideLogin(Context context) {
		FeatureSwitch.setEnabled(context, false);
	}
	
	public static void setToken(String token){
		LoginSession.token =token;
	}
	
	public static String getToken(){
		return LoginSession.token;
		
	}
	public static void setEnabled(boolean e){
		enabled =e;
	}
	public static void clearLogin(Context context){
		FeatureSwitch.reset(context);
	}
	
	public static boolean isInitialized(){
		return initialized;
	}
	public static void setBusy(boolean status){
		busy =status;
	}
	
	 public static boolean isLoggedIn() {
		 return  FeatureSwitch.isEnabled();
	 };
}
