package com.nd.commplatform.request;

import android.content.Context;
import android.net.Uri;

import com.nd.commplatform.service.NdDownloadService;

import java.io.File;

/**
 * Downloads a new version of the app through the download service, into the app's download
 * folder under the address's file name, with a notification named after the version.
 */
public class DownloadUtil {

	/** Returns 0 once the download is handed to the service, or -1 without an address. */
	public static long download(String url, String changeLog, String versionName, int size, Context context) {
		if (url == null) {
			return -1;
		}
		String name = Uri.parse(url).getLastPathSegment();
		NdDownloadService.startDownload(context, url, savePath(context, name == null ? versionName + ".apk" : name),
				size, null, versionName);
		return 0;
	}

	/** Where a download of that file name is kept: the external files folder, else the internal one. */
	static String savePath(Context context, String fileName) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return new File(dir, fileName).getPath();
	}
}
