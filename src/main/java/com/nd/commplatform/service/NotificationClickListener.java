package com.nd.commplatform.service;

import android.view.View;

import com.nd.commplatform.request.SdkFacade;

final class NotificationClickListener implements View.OnClickListener {
    final NdNewMessageNotification service;

    NotificationClickListener(NdNewMessageNotification service) {
        this.service = service;
    }

    @Override
    public final void onClick(final View v) {
        service.hidePopupView();
        service.messageCount = 0;
        SdkFacade.getInstance().openRecharge(service);
    }
}
