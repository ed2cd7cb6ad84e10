/*
 * Stores login settings in SharedPreferences named after DeviceInfo's primary ID, or a fixed name
 * when that is null, and mirrors them in a shared LoginState3 object. Readers prefer the
 * LoginState3 value whenever it holds a non-empty user name and fall back to preferences
 * otherwise. The save methods write only preferences, so restoreLoginState must run to copy saved
 * values into LoginState3, which is created lazily on the first preference access.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

	private static final int PREFS_MODE = 32768;

	/**
	 * Created and initialized by getPrefs, getPrefsEditor or restoreLoginState; each method that
	 * reads it calls getPrefs or getPrefsEditor first, so it is not null when used.
	 */
	public static LoginState3 loginState;

	private static SharedPreferences getPrefs(Context context) {
		if (loginState == null){
			loginState = new LoginState3(null);
			loginState.init();
		}
		
		String prefsName = DeviceInfo.getPrimaryId(context);
		return context.getSharedPreferences(prefsName == null ? "snsPreferences" : prefsName, PREFS_MODE);
	}
	
	private static SharedPreferences.Editor getPrefsEditor(Context context) {
		if (loginState == null){
			loginState = new LoginState3(null);
			loginState.init();
		}
		
		return getPrefs(context).edit();
	}

	public static boolean clearLoginState(Context context) {
		try {
			// Must come first: saveAutoLogin creates loginState through getPrefsEditor, and the
			// next line depends on that.
			saveAutoLogin(context, false);
			
			loginState.setAutoLogin(false);
			loginState.save();
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static String getUserName(Context context) {
		String userName = getPrefs(context).getString("userName", null);
		// The stored user name is overridden only when LoginState3 has a non-empty name; the same
		// test picks the source for the sign, save-password and auto-login getters.
		if (loginState.getUserName().length() > 0){
			userName = loginState.getUserName();
		}
		
		return userName;
	}

	public static String getAutoLoginSign(Context context) {
		String sign = getPrefs(context).getString("autoLoginSign", null);
		if (loginState.getUserName().length() > 0){
			sign = loginState.getAutoLoginSign();
		}
		
		return sign;
	}

	public static boolean isSavePassword(Context context) {
		boolean isSavePassword = getPrefs(context).getBoolean("isSavePassword", false);
		if (loginState.getUserName().length() > 0){
			isSavePassword = loginState.isSavePassword();
		}
		
		return isSavePassword;
	}
	
	/**
	 * Reads preferences only; the SIM number is never taken from LoginState3.
	 */
	public static String getSimNum(Context context) {
		return getPrefs(context).getString("simNum", null);
	}

	public static boolean isAutoLogin(Context context) {
		boolean autoLogin = getPrefs(context).getBoolean("autoLogin", false);
		if (loginState.getUserName().length() > 0){
			autoLogin = loginState.isAutoLogin();
		}
		
		return autoLogin;
	}
	
	public static boolean isShowRechargeHelpTips(Context context) {
		return getPrefs(context).getBoolean("showRechargeHelpTips", false);
	}

	public static boolean restoreLoginState(Context context) {
		if (loginState == null){
			loginState = new LoginState3(null);
			loginState.init();
		}
		
		// Missing entries become empty strings or false here, unlike the getters, which return
		// null for a missing string.
		loginState.setUserName(getPrefs(context).getString("userName",""));
		loginState.setAutoLoginSign(getPrefs(context).getString("autoLoginSign", ""));
		loginState.setAutoLogin(getPrefs(context).getBoolean("autoLogin", false));
		loginState.setSavePassword(getPrefs(context).getBoolean("isSavePassword", false));
		loginState.setSimNum(getPrefs(context).getString("simNum", ""));
	
		return loginState.save();
	}

	/**
	 * Each save method returns true unless an exception is thrown, and none of them update
	 * LoginState3.
	 */
	public static boolean saveAutoLogin(Context context, boolean autoLogin) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putBoolean("autoLogin", autoLogin);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static boolean saveAutoLoginSign(Context context, String sign) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putString("autoLoginSign", sign);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	public static boolean saveIsSavePassword(Context context, boolean isSavePassword) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putBoolean("isSavePassword", isSavePassword);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public static boolean saveSimNum(Context context, String simNum) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putString("simNum", simNum);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public static boolean saveShowRechargeHelpTips(Context context, boolean preferences) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putBoolean("showRechargeHelpTips", preferences);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
	
	public static boolean saveUserName(Context context, String userName) {
		try {
			SharedPreferences.Editor editor = getPrefsEditor(context);
			editor.putString("userName", userName);
			editor.commit();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
