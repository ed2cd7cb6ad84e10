/*
 * Handles the direct login with stored credentials started from a bind row's login button. Success
 * resets the balance manager, reports the code and opens the main screen. Failure falls back to
 * the interactive SDK login for the same row name, which reports through BindRetryListener.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class BindLoginCallback extends NdCallbackListener {
    final BindItemViewHolder owner;

    BindLoginCallback(BindItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Object obj) {
        // Callback 4 and busy are reset before branching, so both outcomes leave the page idle.
        this.owner.owner.removeCallback(4);
        this.owner.owner.showLoading(false);
        if (code == 0) {
            BalanceManager.getInstance().reset();
            StatisticsReporter.report(1, code);
            ActivityLauncher.launchMain();
            return;
        }
        SdkFacade.getInstance().loginWithAccount(this.owner.owner.getContext(), true, this.owner.item.getName(), new BindRetryListener(this));
    }
}
