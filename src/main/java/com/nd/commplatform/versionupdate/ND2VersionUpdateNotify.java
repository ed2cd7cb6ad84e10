package com.nd.commplatform.versionupdate;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on a version update notification and takes the notification away.
 */
public class ND2VersionUpdateNotify extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(intent.getIntExtra("nd2snsNotifyId", 0));
	}
}
