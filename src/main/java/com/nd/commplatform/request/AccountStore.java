package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accounts signed in on this device, kept in the app's preferences: each account name with
 * its auto-login sign ("" when it has none), and the account of the last login with its login
 * token. The token of the last login counts only once it is marked saved.
 */
public class AccountStore {

	private static final String PREFS = "nd_accounts";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** When the SDK shuts down: the store keeps nothing in memory, the accounts stay kept. */
	public static void reset() {
	}

	/** Keeps an account with its auto-login sign. */
	public static void save(Context context, String name, String sign) {
		if (name == null) {
			return;
		}
		prefs(context).edit().putString("sign." + name, sign == null ? "" : sign).commit();
	}

	/** Keeps an account; without keepSign its auto-login sign is dropped. */
	public static void save(Context context, String name, boolean keepSign) {
		if (name == null) {
			return;
		}
		String sign = keepSign ? prefs(context).getString("sign." + name, "") : "";
		save(context, name, sign);
	}

	/** The auto-login sign kept for an account, "" when it has none, null for an unknown account. */
	public static String getSign(Context context, String name) {
		return prefs(context).getString("sign." + name, null);
	}

	public static void saveAccountName(Context context, String name) {
		prefs(context).edit().putString("last.account", name).commit();
	}

	public static void saveLoginToken(Context context, String token) {
		prefs(context).edit().putString("last.token", token).commit();
	}

	public static void setAccountSaved(Context context, boolean saved) {
		prefs(context).edit().putBoolean("last.accountSaved", saved).commit();
	}

	public static void setTokenSaved(Context context, boolean saved) {
		prefs(context).edit().putBoolean("last.tokenSaved", saved).commit();
	}

	/** The token a login replied with, and whether it may sign in by itself. */
	public static void storeTokenFlag(Context context, String token, boolean usable) {
		saveLoginToken(context, token);
		setTokenSaved(context, usable);
	}

	/** Keeps the account of the last login, with its token as sign once both are marked saved. */
	public static void commit(Context context) {
		SharedPreferences p = prefs(context);
		String name = p.getString("last.account", null);
		if (name != null && p.getBoolean("last.accountSaved", false)) {
			save(context, name, p.getBoolean("last.tokenSaved", false) ? p.getString("last.token", "") : "");
		}
	}

	/** Whether this device keeps any account. */
	public static boolean hasLocalAccounts(Context context) {
		for (String key : prefs(context).getAll().keySet()) {
			if (key.startsWith("sign.")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The accounts this device keeps, at most max of them; with currentFirst the signed-in
	 * account, when kept, comes first.
	 */
	public static List<String> getAccounts(Context context, String current, boolean currentFirst, int max) {
		List<String> names = new ArrayList<String>();
		for (String key : prefs(context).getAll().keySet()) {
			if (key.startsWith("sign.")) {
				names.add(key.substring(5));
			}
		}
		Collections.sort(names);
		if (currentFirst && names.remove(current)) {
			names.add(0, current);
		}
		return names.size() > max ? names.subList(0, max) : names;
	}

	/** Forgets an account; with forgetLast it is no longer the account of the last login either. */
	public static void removeAccount(Context context, String name, boolean forgetLast) {
		SharedPreferences p = prefs(context);
		SharedPreferences.Editor editor = p.edit().remove("sign." + name);
		if (forgetLast && name.equals(p.getString("last.account", null))) {
			editor.remove("last.account");
		}
		editor.commit();
	}

	private final Context context;

	private AccountStore(Context context) {
		this.context = context;
	}

	public static AccountStore forContext(Context context) {
		return new AccountStore(context);
	}

	/** The store of the context's kept accounts, as the account drop-down names it. */
	public static AccountStore getInstance(Context context) {
		return forContext(context);
	}

	/** The kept account, as the account drop-down names getInfo. */
	public final AccountInfo findAccount(String name) {
		return getInfo(name);
	}

	/** A kept account with its sign; null for an account this device does not keep. */
	public final AccountInfo getInfo(String name) {
		String sign = getSign(context, name);
		if (sign == null) {
			return null;
		}
		// Without a sign the account cannot sign in by itself: it has no account to log in with.
		return new AccountInfo(sign.length() == 0 ? "" : name, sign);
	}
}
