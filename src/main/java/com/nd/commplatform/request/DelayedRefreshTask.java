/*
 * Runnable that sets the header holder's canLoad flag and then calls its loadAvatars, reaching the
 * holder through the callback.
 */
package com.nd.commplatform.request;

final class DelayedRefreshTask implements Runnable {
	
	DelayedRefreshTask(UserInfoListCallback callback) {
		owner = callback;
	}
	
	public final void run() {
		owner.owner.canLoad = true;
		owner.owner.loadAvatars();
	}
	final UserInfoListCallback owner;
}
