package com.nd.commplatform.request;

/**
 * Updates SettingsPage labels once LoginState2 finishes initializing.
 */
final class BindStateListener implements LoginState2.InitResultListener {
    final SettingsPage host;

    BindStateListener(SettingsPage host) {
        this.host = host;
    }

    @Override
    public final void onInitResult() {
        this.host.showLoading(false);
        // Not initialized, or logged in, both show the uninitialized name text. Only initialized
        // and logged out gets the initialized texts.
        if (!LoginState2.isInitialized() || LoginState2.isLoggedIn()) {
            this.host.nameText.setText(StringRes.uninitializedNameText);
            if (LoginState2.isLoggedIn()) {
                this.host.sizeText.setText(StringRes.loggedInStatusText);
            } else {
                this.host.sizeText.setText(StringRes.loggedOutStatusText);
            }
        } else {
            this.host.nameText.setText(StringRes.initializedNameText);
            this.host.sizeText.setText(StringRes.initializedStatusText);
        }
    }
}
