/*
 * Progress on the owner's current requestId is passed to checkCallerStack with that id; progress
 * for any other id is dropped.
 */
package com.nd.commplatform.request;

final class SessionGCompleteListener implements CallbackChain.ProgressListener {
	final RankUploadRequest owner;

	SessionGCompleteListener(RankUploadRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int id) {
		if (id == owner.requestId) {
			owner.checkCallerStack(id);
		}

	}
}
