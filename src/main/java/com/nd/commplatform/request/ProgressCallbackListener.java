package com.nd.commplatform.request;

import android.view.View;

final class ProgressCallbackListener implements InitResultListener {
    final PhoneBindContent2 dialog;

    ProgressCallbackListener(PhoneBindContent2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onInitResult() {
        this.dialog.showLoading(false);
        this.dialog.tipText.setVisibility(View.VISIBLE);
        // Runs once init finishes, and the tip names the app and the current
        // account.
        this.dialog.tipText.setText(this.dialog.getContext().getString(StringRes.boundAccountTip, new Object[]{ImageLoader.getInstance().getAppName(), LoginSession.getAccount()}));
    }
}
