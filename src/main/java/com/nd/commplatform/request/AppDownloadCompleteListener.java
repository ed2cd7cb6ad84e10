package com.nd.commplatform.request;

/**
 * The whole file is in: the callback gets 0 and the file's path.
 */
final class AppDownloadCompleteListener implements CallbackChain.ProgressListener {
	final AppDownloadTask task;

	AppDownloadCompleteListener(AppDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == task.sessionId && task.callback != null) {
			NetworkClient.getInstance();
			task.callback.onResult(0, NetworkClient.getResponseString(requestId));
		}
	}
}
