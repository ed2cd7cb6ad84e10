package com.nd.commplatform.request;

/**
 * The bytes of the download so far; a total of 0 or less leaves the known length as it is.
 */
final class VersionUpdateProgressListener implements CallbackChain.DataListener {
	final VersionUpdateNotifier notifier;

	VersionUpdateProgressListener(VersionUpdateNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void onData(int requestId, long done, long total) {
		notifier.downloaded = (int) done;
		if (total > 0) {
			notifier.total = (int) total;
		}
		int percent = notifier.total > 0 ? (int) (done * 100 / notifier.total) : 0;
		notifier.postProgress(ProgressHandler.PROGRESS, percent);
	}
}
