/*
 * On a download timeout, the task's callback, if set, gets -4 with no data; no request id is
 * checked.
 */
package com.nd.commplatform.request;

/**
 * The download timed out: the callback gets -4.
 */
final class AppDownloadCancelListener implements CallbackChain.TimeoutListener {
	final AppDownloadTask task;

	AppDownloadCancelListener(AppDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void onTimeout() {
		if (task.callback != null) {
			task.callback.onResult(-4, null);
		}
	}
}
