/*
 * Runnable that UserListCallback posts 1000 ms after a successful load to refresh the list holder.
 */
package com.nd.commplatform.request;

final class RefreshTask implements Runnable {
    final UserListCallback owner;

    RefreshTask(UserListCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ActivityUserNonScrollListViewHolder.access$4100(owner.owner);
    }
}
