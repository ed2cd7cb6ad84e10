package com.nd.commplatform.request;

import java.util.List;

/**
 * Told the signed-in user's friends (a list of CacheEntry) each time FriendCache has loaded them;
 * the list reaches onFriendsLoaded on the thread that made the listener.
 */
abstract class FriendDataListener {

	private final ListMessageHandler handler = new ListMessageHandler(this);

	/** Takes the friends; a listener overrides this or onListLoaded. */
	void onFriendsLoaded(List list) {
	}

	void onListLoaded(List list) {
		onFriendsLoaded(list);
	}

	final void post(List list) {
		handler.obtainMessage(0, list).sendToTarget();
	}
}
