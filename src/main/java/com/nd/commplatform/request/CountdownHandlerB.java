/*
 * Ticks the resend countdown on an AccountLoginContent, writing the remaining seconds into
 * hintText with the resendCountdown string. submitButton is enabled only once the count is spent.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandlerB extends Handler {
    final AccountLoginContent dialog;

    CountdownHandlerB(AccountLoginContent dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // The text is set before the decrement: starting at 2, the hint reads 2, then 1, and the
        // third message takes the else branch.
        if(this.dialog.countdownSeconds > 0) {
            this.dialog.hintText.setText(this.dialog.getContext().getString(StringRes.resendCountdown, new Object[]{Integer.valueOf(this.dialog.countdownSeconds)}));
            // Reschedules itself each second until countdownSeconds reaches 0, then re-enables
            // submit, hides the hint and resets to 40.
            this.dialog.countdownHandler.sendMessageDelayed(new Message(), 1000);
            --this.dialog.countdownSeconds;
        }
        else {
            this.dialog.submitButton.setEnabled(true);
            this.dialog.hintText.setVisibility(View.INVISIBLE);
            this.dialog.countdownSeconds = 40;
        }
    }
}
