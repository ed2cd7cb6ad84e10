/*
 * Downloads an update file for a Service and shows its progress in a custom status-bar
 * notification. startUpdate stores its arguments, cancels this notifier's earlier notification,
 * builds the notification views and creates a handler on the main looper. It then registers four
 * listeners, sends the request and posts state 1, step 0. Each listener is given this object.
 * postProgress forwards state and step to the handler as message arguments. prepareNotification
 * builds the broadcast intent and notification once, and updateProgressText writes the size text.
 * handler and remoteViews must be created before postProgress or updateProgressText is called,
 * since both use them directly.
 */
package com.nd.commplatform.request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.nd.commplatform.versionupdate.ND2VersionUpdateNotify;

import java.util.Date;

public class VersionUpdateNotifier {
	@SuppressWarnings("unused")
	private final String logTag = "ND2VersionUpdateAct";
	@SuppressWarnings("unused")
	private final short failureCode = -2099;

	private String url = null;
	private String savePath = null;
	int sessionId;
	Context context;
	RemoteViews remoteViews;

	// 进度通知相关值
	String appName;
	private Handler handler;
	NotificationManager notificationManager;
	Service service;
	Intent intent;
	int notifyId;
	int startId;// serviceId
	int downloaded;
	int total;
	Notification notification = new Notification();

	CallbackChain downloader;

	private Handler createHandler() {
		handler = new ProgressHandler(this, Looper.getMainLooper());
		return handler;
	}

	/**
	 * Builds the views only once and reuses them afterwards. A null appName becomes "" in the
	 * title. The progress bar starts at 0 of 100 with its text hidden. The time shows the clock
	 * time if today, otherwise the date.
	 */
	private RemoteViews getRemoteViews(Context context) {
		if (null == remoteViews) {
			remoteViews = new RemoteViews(context.getPackageName(),
					ndR.layout.version_update_notification);
			remoteViews.setTextViewText(ndR.id.notify_title, context.getString(
					ndR.string.notify_title_format,
					(null == appName ? "" : appName)));
			remoteViews.setViewVisibility(ndR.id.notify_progress_text, View.GONE);
			remoteViews.setProgressBar(ndR.id.notify_progress_bar, 100, 0, false);
			long stamp = System.currentTimeMillis();
			Date time = new Date(stamp);
			String dateString = (DateUtils.isToday(stamp) ? DateFormat
					.getTimeFormat(context) : DateFormat
					.getDateFormat(context)).format(time);
			remoteViews.setTextViewText(ndR.id.notify_time, dateString);
		}
		return remoteViews;
	}

	final void prepareNotification(){

		// Only the first call builds the intent. Later calls keep its extras, including the
		// sessionId value from that first call.
		if(null==intent){
			intent = new Intent(context, ND2VersionUpdateNotify.class);
			intent.setAction("android.intent.nd.sns.commplatform.versionupdate.notify");
			intent.putExtra("nd2snsNotifyId", notifyId);
			intent.putExtra("nd2snsSessionid", sessionId);
			intent.putExtra("nd2downfinishFlag", false);
			intent.putExtra("nd2startId", startId);
			// The request code is notifyId, and FLAG_UPDATE_CURRENT replaces the extras of an
			// existing PendingIntent with the same id. contentView is whatever remoteViews holds
			// at this moment.
			notification.contentIntent = PendingIntent.getBroadcast(context,notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView = remoteViews;
			notification.icon = android.R.drawable.stat_sys_download;
			
			// Auto-cancel removes the notification when it is tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
	}
	private void registerHandlers() {
		downloader = new CallbackChain();
		downloader.addListener(new VersionUpdateStartListener(this));
		downloader.addListener(new VersionUpdateProgressListener(this));
		downloader.addListener(new VersionUpdateCompleteListener(this));
		downloader.addListener(new VersionUpdateFailListener(this));
	}

	final void postProgress(int state, int step) {
		// The message is handled by ProgressHandler on the main thread, so it can be posted from
		// any thread.
		Message message = handler.obtainMessage();
		message.arg1 = state;
		message.arg2 = step;
		handler.sendMessage(message);
	}

	final void updateProgressText(Context context) {
		String progressText;
		// A total of 0, taken from startUpdate's length, means the size is unknown, so only the
		// downloaded size is shown. Otherwise the text shows downloaded and total.
		if (0 == total) {
			progressText = String
					.format(context.getString(ndR.string.download_progress_size),
							ContextUtil.formatSize(downloaded));
		} else {
			progressText = String.format(
					context.getString(ndR.string.download_progress_size_total),
					ContextUtil.formatSize(downloaded),
					ContextUtil.formatSize(total));
		}
		remoteViews.setViewVisibility(ndR.id.notify_progress_text, View.VISIBLE);
		remoteViews.setTextViewText(ndR.id.notify_progress_text, progressText);
	}

	@SuppressWarnings("unused")
	private void finish() {
		try {
			NetworkClient.getInstance();
			// A failed rebind is only printed.
			NetworkClient.bindHandler(sessionId, downloader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private void save() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(sessionId, downloader);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unused")
	private int startDownload() {
		NetworkClient.getInstance();

		sessionId = NetworkClient.sendRequestWithFlag(url, savePath, false,
				null, downloader, context);
		// State 1, step 0 is posted only after the send returns, so it goes out with sessionId
		// already set.
		postProgress(1, 0);

		return sessionId;
	}

	public final int startUpdate(String url, String path, String name,
			int length, int notifyId, int startId,Service service) {
		// A null url returns -1 before any field is changed.
		if (null == url) {
			return -1;
		}
		this.url = url;
		this.savePath = path;
		this.appName = name;
		this.total = length;
		// The application context is taken from the service, so service must not be null.
		context = service.getApplicationContext();
		this.notifyId = notifyId;
		this.startId = startId;
		Log.d("ND2VersionUpdateAct's serviceId", String.valueOf(startId));
		// 将传进来的服务保存一份
		this.service=service;
		// 先把原来的清除
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears any notification left under this id before a new one is shown.
		notificationManager.cancel(notifyId);// 把属于自己的清理
		
		// 获得进度条view
		remoteViews=getRemoteViews(context);
		// Both of these must run before registerHandlers and the send, because the listeners and
		// postProgress use the handler and the views.
		handler = createHandler();
		// 注册操作
		registerHandlers();

		Log.d("ND2VersionUpdateAct", "begins request data!");
		// 开始请求数据
		NetworkClient.getInstance();
		sessionId = NetworkClient.sendRequestWithFlag(this.url, this.savePath,
				false, null, downloader, this.context);
		postProgress(1, 0);
		return sessionId;
	}

}
