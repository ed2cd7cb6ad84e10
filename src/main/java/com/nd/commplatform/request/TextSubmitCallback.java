/*
 * Handles a result for an AccountLoginContent and keeps the text passed at creation. It re-enables
 * confirmButton and hides loading. Code 0 opens password reset with that text, -25004 shows
 * rejectedTip, and other codes go to ToastUtil.show with this listener.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class TextSubmitCallback extends NdCallbackListener {
    final AccountLoginContent dialog;
    /**
     * Passed unchanged to openPasswordReset on success.
     */
    final String text;

    TextSubmitCallback(AccountLoginContent dialog, String text) {
        super();
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void onResult(int code, Object result) {
        this.dialog.confirmButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                PasswordResetContent.openPasswordReset(this.text);
                break;
            }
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
