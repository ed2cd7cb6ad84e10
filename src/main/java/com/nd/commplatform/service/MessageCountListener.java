package com.nd.commplatform.service;

import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.SdkFacade;

final class MessageCountListener extends NdCallbackListener {
    final NdNewMessageNotification service;

    MessageCountListener(NdNewMessageNotification service) {
        this.service = service;
    }

    private void processCounts(int errorCode, int[] data) {
        if (!service.isAppRunning()){
            SdkFacade.getInstance().stopMessageService();
            return;
        }
        if (!SdkFacade.getInstance().isLoggedIn()){
            SdkFacade.getInstance().stopMessageService();
            return;
        }
        
        if (errorCode != 0 || data == null || data.length < 2) {
            return;
        }

        Log.d("NdNewMessageNotification", "Receive message:" + data[0] + "," + data[1]);
        
        NdNewMessageNotification.lastCounts = data;
        if ( service.isAppOnTop()) {
            if ( NdNewMessageNotification.isNotLoggedIn()) {
                final int count = data[0] + data[1];
                final boolean display = (count != service.messageCount);
                service.messageCount = count;
                if (display) {
                    service.showNewMessageCount();
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.nd.commplatform.NdCallbackListener#onResult(int, java.lang.Object)
     */
    @Override
    public final void onResult(final int errorCode, final Object data) {
        processCounts(
                errorCode,
                (int[]) data);
    }
}
