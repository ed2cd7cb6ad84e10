package com.nd.commplatform.request;

/**
 * The download could not be carried out: the callback gets -1.
 */
final class AppDownloadFailListener implements CallbackChain.ErrorListener {
	final AppDownloadTask task;

	AppDownloadFailListener(AppDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (requestId == task.sessionId && task.callback != null) {
			task.callback.onResult(-1, null);
		}
	}
}
