/*
 * Receives the send-code result for a PhoneVerifyContent. It re-enables sendCodeButton and hides
 * loading before branching, so both outcomes leave the screen usable.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

final class DialogSubmitCallback extends NdCallbackListener {
    final PhoneVerifyContent dialog;

    DialogSubmitCallback(PhoneVerifyContent dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int code, Object result) {
        this.dialog.sendCodeButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            // On code 0, a long success toast appears and then the countdown starts. Any other
            // code is passed to ToastUtil.show together with this listener.
            case 0: {
                Toast.makeText(this.dialog.getContext(), StringRes.sendSuccessTip, 1).show();
                this.dialog.startCountdown();
                break;
            }
            default: {
                ToastUtil.show(this, this.dialog.getContext(), code);
                break;
            }
        }
    }
}
