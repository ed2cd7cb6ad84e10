package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Facts about the device and the app that the requests send or use. The hidden-string helpers
 * (decode, resolveKey, decodeName) hand their text back unchanged.
 */
public class DeviceInfo {

	public static String decode(String text) {
		return text;
	}

	public static String resolveKey(String text) {
		return text;
	}

	public static String decodeName(String text) {
		return text;
	}

	/** The picture in the given image bytes, or null when they hold none. */
	public static Bitmap decodeBitmap(byte[] data) {
		if (data == null || data.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** The serial number of the SIM card, or "" when it cannot be read. */
	public static String getSimNumber(Context context) {
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String serial = telephony == null ? null : telephony.getSimSerialNumber();
			return serial == null ? "" : serial;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** The phone's IMEI, or "" when it cannot be read. */
	public static String getImei(Context context) {
		try {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = telephony == null ? null : telephony.getDeviceId();
			return imei == null ? "" : imei;
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * The id this device goes by: the IMEI, or the Android id when there is none. LoginPrefs names
	 * its preferences after it.
	 */
	public static String getPrimaryId(Context context) {
		String imei = getImei(context);
		if (imei.length() > 0) {
			return imei;
		}
		return android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The phone's model, as its maker names it. */
	public static String getPhoneType() {
		return Build.MODEL;
	}

	/** The version of the platform SDK the app carries. */
	public static String getPlatformVersion() {
		return ServiceConstants.PLATFORM_VERSION;
	}

	/** The app's version code, or 0 when the package manager does not know it. */
	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** The app's version name, or "" when the package manager does not know it. */
	public static String getAppVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}
}
