/*
 * Runnable that refreshes the owning ActivityPage's content.
 */
package com.nd.commplatform.request;

final class RefreshRunnable implements Runnable {
    final ActivityPage owner;

    RefreshRunnable(ActivityPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.content.refresh();
    }
}
