package com.nd.commplatform.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel the app was handed out through, which the login and promotion requests send as
 * their ChannelId. The app names it in its manifest (application meta-data "ChannelId"); an app
 * that names none has channel "0".
 */
public class ChannelHelper {

	public static String getChannelId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			if (data != null && data.get("ChannelId") != null) {
				return String.valueOf(data.get("ChannelId"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "0";
	}
}
