package com.nd.commplatform.request;

/**
 * The server answered the download with a status other than OK: the download failed.
 */
final class VersionUpdateStartListener implements CallbackChain.SuccessListener {
	final VersionUpdateNotifier notifier;

	VersionUpdateStartListener(VersionUpdateNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void onError(int requestId, int status) {
		notifier.postProgress(ProgressHandler.FAILED, status);
	}
}
