/*
 * Runnable that, when run, passes its holder to the static loadAvatars method of
 * ActivityUserNonScrollListViewHolder.
 */
package com.nd.commplatform.request;

final class DelayedUserListUpdate implements Runnable {
	
	DelayedUserListUpdate(ActivityUserNonScrollListViewHolder holder) {
		owner = holder;
	}

	public final void run() {
		ActivityUserNonScrollListViewHolder.loadAvatars(owner);
	}
	
	final ActivityUserNonScrollListViewHolder owner;
}
