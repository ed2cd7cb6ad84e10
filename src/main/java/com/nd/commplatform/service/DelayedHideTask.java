package com.nd.commplatform.service;

import java.util.TimerTask;

final class DelayedHideTask extends TimerTask {
    final NdNewMessageNotification service;

    DelayedHideTask(NdNewMessageNotification service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.handler.post(service.hideRunnable);
    }
}
