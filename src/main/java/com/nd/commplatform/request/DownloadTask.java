package com.nd.commplatform.request;

import android.content.Context;
import android.os.ResultReceiver;

import com.nd.commplatform.service.NdDownloadService;

import java.io.File;

/**
 * Downloads the package of a promoted app into the platform's download folder through the
 * download service, under the app's title.
 */
final class DownloadTask {
	private final String url;
	private final String fileName;
	private final String packageName;
	private final String title;

	DownloadTask(String url, String fileName, String packageName, String title) {
		this.url = url;
		this.fileName = fileName;
		this.packageName = packageName;
		this.title = title;
	}

	final void start(Context context, ResultReceiver receiver) {
		NdDownloadService.startDownload(context, url, DownloadUtil.savePath(context, fileName), 0L,
				receiver, title);
	}
}
