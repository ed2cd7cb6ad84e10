/*
 * Runnable that UserListCallback posts 5000 ms after a failed load; it runs the same holder method
 * as RefreshTask.
 */
package com.nd.commplatform.request;

final class RetryRefreshTask implements Runnable {
    final UserListCallback owner;

    RetryRefreshTask(UserListCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ActivityUserNonScrollListViewHolder.access$4100(owner.owner);
    }
}
