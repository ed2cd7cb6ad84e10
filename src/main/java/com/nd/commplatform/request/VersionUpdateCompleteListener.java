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
		notifier.postProgress(ProgressHandler.FINISHED, 100);
	}
}
