/*
 * Handles the send-code result for an AccountLoginContent. It re-enables submitButton and hides
 * loading first. Code 0 shows a success toast and starts the countdown, -25004 shows rejectedTip,
 * and any other code goes to ToastUtil.show with this listener.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

final class ResultCallback2 extends NdCallbackListener {
    final AccountLoginContent dialog;

    ResultCallback2(AccountLoginContent dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int code, Object result) {
        this.dialog.submitButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                Toast.makeText(this.dialog.getContext(), StringRes.sendSuccessTip, 1).show();
                this.dialog.startCountdown();
                break;
            }
            // Checked before default, so this code gets its own message instead of the generic
            // code-based toast.
            case -25004: {
                ToastUtil.show(this.dialog.getContext(), StringRes.rejectedTip);
                break;
            }
            default: {
                ToastUtil.show(this, this.dialog.getContext(), code);
                break;
            }
        }
    }
}
