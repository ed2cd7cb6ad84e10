package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the state of a version download in its notification: arg1 is the state (1 started,
 * 2 progress, 3 finished, 4 failed), arg2 the percentage done. A finished or failed download
 * ends its start of the service.
 */
final class ProgressHandler extends Handler {
	static final int STARTED = 1;
	static final int PROGRESS = 2;
	static final int FINISHED = 3;
	static final int FAILED = 4;

	final VersionUpdateNotifier notifier;

	ProgressHandler(VersionUpdateNotifier notifier, Looper looper) {
		super(looper);
		this.notifier = notifier;
	}

	@Override
	public final void handleMessage(Message msg) {
		VersionUpdateNotifier n = notifier;
		switch (msg.arg1) {
		case STARTED:
			n.prepareNotification();
			n.notificationManager.notify(n.notifyId, n.notification);
			break;
		case PROGRESS:
		case FINISHED:
			n.remoteViews.setProgressBar(ndR.id.notify_progress_bar, 100, msg.arg2, false);
			n.updateProgressText(n.context);
			n.prepareNotification();
			n.notificationManager.notify(n.notifyId, n.notification);
			if (msg.arg1 == FINISHED) {
				n.service.stopSelf(n.startId);
			}
			break;
		case FAILED:
			n.notificationManager.cancel(n.notifyId);
			n.service.stopSelf(n.startId);
			break;
		default:
			break;
		}
	}
}
