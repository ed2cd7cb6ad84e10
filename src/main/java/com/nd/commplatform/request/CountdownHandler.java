/*
 * Ticks the send-code countdown on a PhoneVerifyContent, posting one message per second to the
 * dialog's countdownHandler and showing the remaining seconds in hintText. When the count runs
 * out, it re-enables sendCodeButton, hides the hint and resets countdownSeconds to 40.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler {
    final PhoneVerifyContent dialog;

    CountdownHandler(PhoneVerifyContent dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if(this.dialog.countdownSeconds > 0) {
            // The text is shown before the decrement, so a count of 2 shows 2, then 1, and the
            // next message ends the run.
            this.dialog.hintText.setText(this.dialog.getContext().getString(StringRes.verifyCountdown, new Object[]{Integer.valueOf(this.dialog.countdownSeconds)}));
            this.dialog.countdownHandler.sendMessageDelayed(new Message(), 1000);
            --this.dialog.countdownSeconds;
        }
        else {
            this.dialog.sendCodeButton.setEnabled(true);
            this.dialog.hintText.setVisibility(View.INVISIBLE);
            this.dialog.countdownSeconds = 40;
        }
    }
}
