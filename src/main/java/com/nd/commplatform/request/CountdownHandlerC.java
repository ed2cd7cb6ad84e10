/*
 * Runs the resend countdown for a PhoneBindContent2. Its maxLength field holds the seconds left,
 * waitingText shows them, and timer posts the next tick one second later.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandlerC extends Handler {
    final PhoneBindContent2 dialog;

    CountdownHandlerC(PhoneBindContent2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // At 0 the run ends: submitButton is enabled, waitingText is hidden and maxLength is put
        // back to 40 for the next run.
        if(this.dialog.maxLength > 0) {
            this.dialog.waitingText.setText(this.dialog.getContext().getString(StringRes.resendCountdown, new Object[]{Integer.valueOf(this.dialog.maxLength)}));
            this.dialog.timer.sendMessageDelayed(new Message(), 1000);
            --this.dialog.maxLength;
        }
        else {
            this.dialog.submitButton.setEnabled(true);
            this.dialog.waitingText.setVisibility(View.INVISIBLE);
            this.dialog.maxLength = 40;
        }
    }
}
