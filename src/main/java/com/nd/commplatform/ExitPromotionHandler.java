/*
 * Turns any message sent to the ExitPromotionNotify messenger into an onExitPromotion call, run on
 * the thread whose looper backs this handler.
 */
package com.nd.commplatform;

import android.os.Handler;
import android.os.Message;

// Forwards every received message to the exit promotion callback.
final class ExitPromotionHandler extends Handler {
    final NdMiscCallbackListener.ExitPromotionNotify notify;

    ExitPromotionHandler(NdMiscCallbackListener.ExitPromotionNotify notify) {
        this.notify = notify;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.notify.onExitPromotion();
    }
}
