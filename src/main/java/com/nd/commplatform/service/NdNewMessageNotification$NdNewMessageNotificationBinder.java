package com.nd.commplatform.service;

import android.os.Binder;

public class NdNewMessageNotification$NdNewMessageNotificationBinder extends Binder {
    final NdNewMessageNotification service;

    private NdNewMessageNotification$NdNewMessageNotificationBinder(NdNewMessageNotification service) {
        super();
        this.service = service;
    }

    private NdNewMessageNotification getService() {
        return service;
    }
}
