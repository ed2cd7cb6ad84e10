/*
 * Handles the password reset result. It re-enables submitButton and hides loading. On code 0 it
 * shows resetSuccessTip and calls ActivityLauncher.launch with a null packet. On failure it
 * prefers the returned text and otherwise shows a toast chosen by ToastUtil from the code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class TextResultCallback extends NdCallbackListener {
    final PasswordResetContent dialog;

    TextResultCallback(PasswordResetContent dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Same branching as onResult, with the result already typed as a String.
     */
    private void handleResult(int code, String message) {
        this.dialog.submitButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                ToastUtil.show(this.dialog.getContext(), StringRes.resetSuccessTip);
                ActivityLauncher.launch(((ProtocolPacket)null));
                break;
            }
            default: {
                if(message != null) {
                    ToastUtil.show(this.dialog.getContext(), message);
                }
                else {
                    ToastUtil.show(this, this.dialog.getContext(), code);
                }

                break;
            }
        }
    }

    @Override
    public final void onResult(int code, Object result) {
        String message = (String)result;
        // The button and loading are reset before branching, so the screen is usable again on both
        // success and failure.
        this.dialog.submitButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                ToastUtil.show(this.dialog.getContext(), StringRes.resetSuccessTip);
                ActivityLauncher.launch(((ProtocolPacket)null));
                break;
            }
            default: {
                // Any non-null message wins, even an empty one; only null falls back to the
                // code-based toast.
                if(message != null) {
                    ToastUtil.show(this.dialog.getContext(), message);
                }
                else {
                    ToastUtil.show(this, this.dialog.getContext(), code);
                }

                break;
            }
        }
    }
}
