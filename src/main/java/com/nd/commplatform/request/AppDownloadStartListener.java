package com.nd.commplatform.request;

/**
 * The server answered the download with a status other than OK: the callback gets -2 and the status.
 */
final class AppDownloadStartListener implements CallbackChain.SuccessListener {
	final AppDownloadTask task;

	AppDownloadStartListener(AppDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (requestId == task.sessionId && task.callback != null) {
			task.callback.onResult(-2, Integer.valueOf(status));
		}
	}
}
