package com.nd.commplatform.request;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import java.net.URLDecoder;

/**
 * Downloads the app a web page's DownApp call names ("...DownApp&name=..&url=..&package=..&appID=..")
 * through the download service, saved as name_appId.apk. Without a storage card the user is told
 * so instead.
 */
final class AppDownloader {

	final boolean start(View host, Context context, String uri) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			ToastUtil.show(context, StringRes.storageNotMounted);
			return true;
		}
		String name = null;
		String url = null;
		String packageName = null;
		String appId = "0";
		for (String item : uri.split("&")) {
			if (item.startsWith("name=")) {
				name = URLDecoder.decode(item.substring(5));
			} else if (item.startsWith("url=")) {
				url = URLDecoder.decode(item.substring(4));
			} else if (item.startsWith("package=")) {
				packageName = item.substring(8);
			} else if (item.startsWith("appID=")) {
				appId = item.substring(6);
			}
		}
		if (url != null && url.trim().length() != 0) {
			new DownloadTask(url, name + "_" + appId + ".apk", packageName, name).start(context, null);
		}
		return true;
	}
}
