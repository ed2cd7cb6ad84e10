package com.nd.commplatform.request;

/**
 * Forwards a finished reply to its owner when the id matches the current request.
 */
final class IconRequestDoneListener implements
		PayHandler.ProgressListener {
	
	final FriendListRequest2 owner;
	IconRequestDoneListener(final FriendListRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		// Other ids are ignored.
		if (requestId == owner.requestId) {
			FriendListRequest2.access$4200(owner, requestId);
		}
	}
}
