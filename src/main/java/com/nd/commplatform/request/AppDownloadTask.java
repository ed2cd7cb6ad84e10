/*
 * Starts an app file download through NetworkClient and sends its events to a chain of five
 * listeners, each of which is given this task. download stores the request id, URL, save path,
 * context, result callback and progress listener in fields. It then builds a new CallbackChain,
 * sends the request and keeps the returned session id. finish and save rebind that chain to the
 * stored session id, and finish then passes the session's response string to the callback.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;

public class AppDownloadTask {

	@SuppressWarnings("unused")
	private final String logTag = "ND2DownApp";
	@SuppressWarnings("unused")
	private final short failureCode = -2099;

	private String url = null;
	private String savePath = null;
	int requestId = -1;
	NdCallbackListener callback;
	int sessionId;
	private Context context;

	// 进度通知相关值
	DownloadProgress.Listener listener;

	CallbackChain downloader;

	/**
	 * Builds the same chain, in the same order, as download: start, progress, complete, fail,
	 * cancel.
	 */
	private void registerHandlers() {
		downloader = new CallbackChain();
		downloader.addListener(new AppDownloadStartListener(this));
		downloader.addListener(new AppDownloadProgressListener(this));
		downloader.addListener(new AppDownloadCompleteListener(this));
		downloader.addListener(new AppDownloadFailListener(this));
		downloader.addListener(new AppDownloadCancelListener(this));
	}

	@SuppressWarnings("unused")
	private void finish() {
		try {
			NetworkClient.getInstance();
			// A failed rebind is only printed, so the callback below still runs.
			NetworkClient.bindHandler(sessionId, downloader);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != callback) {
			NetworkClient.getInstance();
			String response = NetworkClient.getResponseString(sessionId);
			// The result code passed here is always 0, whatever the response holds.
			callback.onResult(0, response);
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
		new PendingResponse();

		NetworkClient.getInstance();

		// The returned id is what finish and save later use to rebind the chain.
		sessionId = NetworkClient.sendRequestWithFlag(url, savePath, false,
				null, downloader, context);

		return sessionId;
	}

	public final int download(int reqId, String url, String path,
			Context context, NdCallbackListener ndCallback, DownloadProgress.Listener processListener) {
		// These fields must be set before the listeners are built and the request is sent below,
		// because the listeners receive this object.
		this.requestId = reqId;
		this.url = url;
		this.savePath = path;
		this.context = context;
		this.callback = ndCallback;
		this.listener = processListener;
		
		// 注册操作
		downloader = new CallbackChain();
		
		downloader.addListener(new AppDownloadStartListener(this));
		downloader.addListener(new AppDownloadProgressListener(this));
		downloader.addListener(new AppDownloadCompleteListener(this));
		downloader.addListener(new AppDownloadFailListener(this));
		downloader.addListener(new AppDownloadCancelListener(this));

		Log.d("ND2DownApp", "begin request data!");
		// 开始请求数据
		new PendingResponse();
		NetworkClient.getInstance();
		sessionId = NetworkClient.sendRequestWithFlag(this.url, this.savePath,
				false, null, downloader, this.context);

		return sessionId;
	}

}
