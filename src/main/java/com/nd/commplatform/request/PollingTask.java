/*
 * Timer tick for PollingController. It stops polling once the callback is null or canceled. It
 * skips the tick while a current task is still running. Otherwise it posts an empty message to the
 * controller's handler.
 */
package com.nd.commplatform.request;

import java.util.TimerTask;

final class PollingTask extends TimerTask {
    final PollingController owner;

    PollingTask(PollingController pollingController) {
        this.owner = pollingController;
    }

    @Override
    public final void run() {
        if (owner.callback == null || owner.callback.isCanceled()) {
            owner.stop();
            return;
        }
        if (owner.currentTask == null) {
            owner.handler.sendMessage(owner.handler.obtainMessage());
            return;
        }
        if (owner.currentTask.isRunning()) {
            return;
        }
        // Reached when a current task exists and has finished, so the next poll is triggered.
        owner.handler.sendMessage(owner.handler.obtainMessage());
    }
}
