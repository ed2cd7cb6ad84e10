package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;

final class ResultCallbackB extends NdCallbackListener {
    final PhoneBindContent2 dialog;

    ResultCallbackB(PhoneBindContent2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int code, Object result) {
        // Unlocked before branching so both outcomes leave submit usable; on success the toast
        // shows before the countdown starts.
        this.dialog.submitButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                Toast.makeText(this.dialog.getContext(), StringRes.sendSuccessTip, 1).show();
                this.dialog.startWaiting();
                break;
            }
            default: {
                ToastUtil.show(this, this.dialog.getContext(), code);
            }
        }
    }
}
