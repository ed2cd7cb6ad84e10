package com.nd.commplatform.request;

/**
 * Hands the bytes so far to the task's progress listener.
 */
final class AppDownloadProgressListener implements CallbackChain.DataListener {
	final AppDownloadTask task;

	AppDownloadProgressListener(AppDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onData(int requestId, long done, long total) {
		if (requestId == task.sessionId && task.listener != null) {
			task.listener.onProgress(task.requestId, done, total);
		}
	}
}
