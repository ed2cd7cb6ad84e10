package com.nd.commplatform.request;

import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Interactive login after a stored-credential login failed. Like LoginProcessListener, it
 * restores the saved global listener before acting on the result.
 */
final class BindRetryListener implements NdMiscCallbackListener.OnLoginProcessListener {
    final BindLoginCallback owner;

    BindRetryListener(BindLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoginProcessFinished(int code) {
        NdMiscCallbackListener.setOnLoginProcessListener(this.owner.owner.loginListener);
        StatisticsReporter.report(1, code);
        if (code == 0) {
            ActivityLauncher.launchMain();
        } else if (this.owner.owner.owner.adapter != null) {
            this.owner.owner.owner.adapter.reload(true);
        }
    }
}
