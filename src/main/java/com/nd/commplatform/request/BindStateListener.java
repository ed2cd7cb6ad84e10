/*
 * Ends the page's loading state and chooses label texts from LoginSession's flags. The initialized
 * texts are used only when the session is initialized and not logged in. Every other case shows
 * the uninitialized name text with either a logged-in or a logged-out status.
 */
package com.nd.commplatform.request;

/**
 * Updates SettingsPage labels once LoginSession finishes initializing.
 */
final class BindStateListener implements InitResultListener {
    final SettingsPage host;

    BindStateListener(SettingsPage host) {
        this.host = host;
    }

    @Override
    public final void onInitResult() {
        this.host.showLoading(false);
        // Example: initialized and logged in takes this branch and shows the logged-in status. Not
        // initialized and not logged in also lands here and shows the logged-out status.
        if (!LoginSession.isInitialized() || LoginSession.isLoggedIn()) {
            this.host.nameText.setText(StringRes.uninitializedNameText);
            if (LoginSession.isLoggedIn()) {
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
