package com.nd.commplatform.request;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * Downloads a new version of the app with the system's download manager, naming it after the
 * version and describing it with its change log.
 */
public class DownloadUtil {

	/** Returns the download's id, or -1 when the system has no download manager. */
	public static long download(String url, String changeLog, String versionName, int size, Context context) {
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (manager == null || url == null) {
			return -1;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(versionName);
		request.setDescription(changeLog);
		return manager.enqueue(request);
	}
}
