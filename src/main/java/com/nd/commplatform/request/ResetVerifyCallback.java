package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * The reply to the reset code of AccountLoginContent: a right code opens the new password page for
 * the account; any other code shows its toast. The submit button is usable again either way.
 */
final class ResetVerifyCallback extends NdCallbackListener {
    final AccountLoginContent dialog;
    final String account;

    ResetVerifyCallback(AccountLoginContent dialog, String account) {
        super();
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public final void onResult(int code, Object result) {
        this.dialog.confirmButton.setEnabled(true);
        this.dialog.showLoading(false);
        if (code == 0) {
            PasswordResetContent.openPasswordReset(this.account);
        } else {
            ToastUtil.show(this, this.dialog.getContext(), code);
        }
    }
}
