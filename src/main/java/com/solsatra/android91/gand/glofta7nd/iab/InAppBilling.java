package com.solsatra.android91.gand.glofta7nd.iab;

import android.content.SharedPreferences;

import com.nd.commplatform.NdCommplatform;
import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;

/**
 * The game's billing entry, called by the engine. It picks the helper purchases go through and
 * keeps the current transaction, which is saved so it outlives the process.
 * Transaction states: 1 requested, 3 purchased (or restoring), 6 failed or canceled, 7 canceled
 * by the user.
 */
public class InAppBilling
{
	private static final String PREFS = "IABInfo";

	// the helper the game's purchases go through
	static BillingHelperBase helper = null;

	// look up the item key through the server info when the market gives none
	public static boolean useServerLookup = false;

	public static int transactionState = 0;
	public static int lastItemState = 0;
	// 0 when the market supports billing, 1 when it does not
	public static int billingStatus = 0;
	// a purchase was requested and the market has not answered it yet
	public static boolean noGoogleResponse = false;

	public static String productId = null;
	public static String orderNumber = null;
	public static String orderId = null;
	public static String notifyId = null;
	public static String signature = null;
	public static String signedData = null;
	public static String callbackExtra = null;
	public static String callbackData = null;

	/**
	 * Hidden strings table. The texts stay hidden: each entry is handed on as an opaque name made
	 * of its table and index, never as its plain text.
	 */
	public static String getString(int table, int index)
	{
		return table + "." + index;
	}

	/**
	 * Picks the market helper with the game's product list (a JSON array of products) and brings
	 * back a transaction saved by an earlier run.
	 */
	public static void init(String products)
	{
		if (helper == null)
		{
			if (NdCommplatform.getAppId() != 0)
			{
				helper = new NDHelper(new ServerInfo(products));
				SUtils.setPreference("market", false, PREFS);
			}
			else
			{
				helper = new GMPHelper(new ServerInfo(products));
				SUtils.setPreference("market", true, PREFS);
			}
		}
		load();
	}

	public static boolean buyItem(String sku)
	{
		productId = sku;
		return helper.requestPurchase(sku);
	}

	public static void restoreTransactions()
	{
		helper.onRestoreRequested();
	}

	/**
	 * The game took the purchased item: the market may forget the notification.
	 */
	public static void confirmTransaction()
	{
		helper.sendConfirmation(notifyId);
	}

	/**
	 * Market broadcasts are handled only once the game has picked the market helper; the choice is
	 * saved, so a receiver started without the game still knows it.
	 */
	static boolean canHandlePurchase()
	{
		return SUtils.getPreferenceBoolean("market", false, PREFS);
	}

	private static SharedPreferences.Editor editor()
	{
		return SUtils.getContext().getSharedPreferences(PREFS, 0).edit();
	}

	static void save(int state)
	{
		transactionState = state;
		editor().putInt("state", state).putString("productId", productId).putString("orderNumber", orderNumber).commit();
	}

	static void saveLastItem(int state)
	{
		lastItemState = state;
		editor().putInt("lastItem", state).putString("lastProductId", productId).commit();
	}

	static void saveNoGoogleReponse()
	{
		noGoogleResponse = true;
		editor().putBoolean("noResponse", true).commit();
	}

	static void load()
	{
		SharedPreferences prefs = SUtils.getContext().getSharedPreferences(PREFS, 0);
		transactionState = prefs.getInt("state", 0);
		lastItemState = prefs.getInt("lastItem", 0);
		noGoogleResponse = prefs.getBoolean("noResponse", false);
		productId = prefs.getString("productId", null);
		orderNumber = prefs.getString("orderNumber", null);
	}

	static void clear()
	{
		transactionState = 0;
		noGoogleResponse = false;
		productId = null;
		orderNumber = null;
		orderId = null;
		notifyId = null;
		signature = null;
		signedData = null;
		editor().remove("state").remove("productId").remove("orderNumber").remove("noResponse").commit();
	}
}
