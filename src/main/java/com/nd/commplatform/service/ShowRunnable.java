package com.nd.commplatform.service;

final class ShowRunnable implements Runnable {
    final NdNewMessageNotification service;

    ShowRunnable(NdNewMessageNotification service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        service.showPopupView();
    }
}
