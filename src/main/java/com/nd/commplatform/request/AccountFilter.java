package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps, in the app's preferences, the type of the third-party platform the player signed in
 * with last.
 */
final class AccountFilter {

	private static final String PREFS = "nd_account_filter";

	private final SharedPreferences prefs;

	AccountFilter(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	final void save(Context context, String platformType) {
		prefs.edit().putString("last.type", platformType).commit();
	}

	/** The account names of the list that this device keeps, in the list's order. */
	final List filterAccounts(Context context, List accounts) {
		List kept = AccountStore.getAccounts(context, "", false, Integer.MAX_VALUE);
		List filtered = new ArrayList();
		for (Object account : accounts) {
			if (kept.contains(account)) {
				filtered.add(account);
			}
		}
		return filtered;
	}

	/** The type kept last, or null when none was. */
	final String lastType() {
		return prefs.getString("last.type", null);
	}
}
