/*
 * Runnable that tells the holder's list adapter its data changed, so the list redraws when the
 * task runs.
 */
package com.nd.commplatform.request;

final class AdapterRefreshTask implements Runnable {
	
	AdapterRefreshTask(ActivityUserNonScrollListViewHolder holder) {
		owner = holder;
	}

	public final void run() {
		owner.adapter.notifyDataSetChanged();
	}

	final ActivityUserNonScrollListViewHolder owner;
}
