/*
 * Ends the interactive login started from a bind row. It restores the process listener that the
 * row saved and reports the code. It then opens the main screen on success, or reloads the owner's
 * adapter if one exists.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdMiscCallbackListener;

final class LoginProcessListener implements NdMiscCallbackListener.OnLoginProcessListener {
    final BindItemViewHolder owner;

    LoginProcessListener(BindItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoginProcessFinished(int code) {
        NdMiscCallbackListener.setOnLoginProcessListener(this.owner.loginListener);
        StatisticsReporter.report(1, code);
        if (code == 0) {
            ActivityLauncher.launchMain();
        } else if (this.owner.owner.adapter != null) {
            this.owner.owner.adapter.reload(true);
        }
    }
}
