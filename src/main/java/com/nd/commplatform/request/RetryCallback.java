/*
 * Handles a request result for a PhoneBindContent2. After re-enabling sendButton and hiding
 * loading, code 0 shows loading again, clears the LoginSession busy flag and runs initOnce with a
 * RetryListener; other codes go to ToastUtil.show.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RetryCallback extends NdCallbackListener {
    final PhoneBindContent2 dialog;

    RetryCallback(PhoneBindContent2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int code, Object result) {
        this.dialog.sendButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                // Loading is switched off and then back on, so on success the spinner ends up
                // visible for the init step.
                this.dialog.showLoading(true);
                LoginSession.setBusy(false);
                LoginSession.initOnce(this.dialog.getContext(), new RetryListener(this));
                break;
            }
            default: {
                ToastUtil.show(this, this.dialog.getContext(), code);
            }
        }
    }
}
