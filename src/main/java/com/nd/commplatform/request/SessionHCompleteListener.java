package com.nd.commplatform.request;

final class SessionHCompleteListener implements ProgressListener {
	final AccountContentRequest owner;

	SessionHCompleteListener(AccountContentRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int id) {
		// Progress for other request ids is dropped; only this owner's id proceeds.
		if (id == owner.requestId) {
			AccountContentRequest.handleResult(owner, id);
		}

	}
}
