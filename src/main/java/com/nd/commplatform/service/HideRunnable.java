package com.nd.commplatform.service;

final class HideRunnable implements Runnable {
    final NdNewMessageNotification service;
    
    HideRunnable(NdNewMessageNotification service) {
        this.service = service;
    }
    
    @Override
    public final void run() {
        service.hidePopupView();
    }
}
