package com.nd.commplatform.request;

/**
 * The whole file is in.
 */
final class VersionUpdateCompleteListener implements CallbackChain.ProgressListener {
	final VersionUpdateNotifier notifier;

	VersionUpdateCompleteListener(VersionUpdateNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void onProgress(int requestId) {
		// the last sizes reported may lag behind the end of the file
		if (notifier.total > 0) {
			notifier.downloaded = notifier.total;
		}
		notifier.postProgress(ProgressHandler.FINISHED, 100);
	}
}
