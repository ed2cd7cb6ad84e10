/*
 * Deferred task that, when run, makes the toolbar listener's owner fetch its bound accounts again.
 */
package com.nd.commplatform.request;

final class DelayedReloadTask implements Runnable {

    final ToolbarClickListener listener;

    DelayedReloadTask(ToolbarClickListener x) {
        listener = x;
    }

    @Override
    public final void run() {
        listener.owner.fetchBoundAccounts();
    }
}
