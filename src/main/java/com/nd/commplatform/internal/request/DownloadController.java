package com.nd.commplatform.internal.request;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.nd.commplatform.request.VersionUpdateNotifier;
import com.nd.commplatform.service.NdDownloadService;

/**
 * The work of the download service: each start fetches one address into a file, with a
 * notification that shows how far it got. The receiver, when one is given, is told the download's
 * session id once it is under way.
 */
public class DownloadController {

	static final String EXTRA_URL = "nd_download_url";
	static final String EXTRA_SAVE_PATH = "nd_download_save_path";
	static final String EXTRA_MAX_SIZE = "nd_download_max_size";
	static final String EXTRA_RECEIVER = "nd_download_receiver";
	static final String EXTRA_NAME = "nd_download_name";

	private final Service service;
	private final IBinder binder = new Binder();
	/** Counts the starts as the service does, so each download stops the service by its own start. */
	private int startCount;

	public DownloadController(Service service) {
		this.service = service;
	}

	public static void startDownload(Context context, String url, String savePath, long maxFileSize,
			ResultReceiver resultReceiver, String logicName) {
		Intent intent = new Intent(context, NdDownloadService.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_SAVE_PATH, savePath);
		intent.putExtra(EXTRA_MAX_SIZE, maxFileSize);
		intent.putExtra(EXTRA_RECEIVER, resultReceiver);
		intent.putExtra(EXTRA_NAME, logicName);
		context.startService(intent);
	}

	public final void create() {
		startCount = 0;
	}

	public final IBinder getBinder() {
		return binder;
	}

	public final void handleStart(Intent intent) {
		handleStartCommand(intent);
	}

	public final int handleStartCommand(Intent intent) {
		int startId = ++startCount;
		if (intent == null || intent.getStringExtra(EXTRA_URL) == null) {
			service.stopSelf(startId);
			return Service.START_NOT_STICKY;
		}
		int sessionId = new VersionUpdateNotifier().startUpdate(intent.getStringExtra(EXTRA_URL),
				intent.getStringExtra(EXTRA_SAVE_PATH), intent.getStringExtra(EXTRA_NAME),
				(int) intent.getLongExtra(EXTRA_MAX_SIZE, 0L), startId, startId, service);
		ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
		if (receiver != null) {
			receiver.send(sessionId, null);
		}
		return Service.START_NOT_STICKY;
	}
}
