/*
 * Reports each download error to the notifier as FAILED with 0, whatever the request id or status
 * it carries.
 */
package com.nd.commplatform.request;

/**
 * The download could not be carried out.
 */
final class VersionUpdateFailListener implements CallbackChain.ErrorListener {
	final VersionUpdateNotifier notifier;

	VersionUpdateFailListener(VersionUpdateNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void onError(int requestId, int status) {
		notifier.postProgress(ProgressHandler.FAILED, 0);
	}
}
