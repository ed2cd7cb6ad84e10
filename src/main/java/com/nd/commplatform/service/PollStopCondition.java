package com.nd.commplatform.service;

import com.nd.commplatform.internal.request.MessagePoller;

final class PollStopCondition implements MessagePoller.StopCondition {
    final NdNewMessageNotification service;

    PollStopCondition(NdNewMessageNotification service) {
        this.service = service;
    }

    @Override
    public final boolean shouldSkip() {
        return !NdNewMessageNotification.isNotLoggedIn() || !service.isAppOnTop();
    }
}
