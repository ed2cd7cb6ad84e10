/*
 * Deferred task that, when run, makes the toolbar listener's owner reload its account state.
 */
package com.nd.commplatform.request;

final class DelayedRefreshTask2 implements Runnable {

    final ToolbarClickListener listener;

    DelayedRefreshTask2(ToolbarClickListener x) {
        listener = x;
    }

    @Override
    public final void run() {
        listener.owner.loadAccountState();
    }
}
