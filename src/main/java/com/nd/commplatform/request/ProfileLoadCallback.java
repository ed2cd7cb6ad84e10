/*
 * Updates SettingsPage's status label when a profile load finishes. Status 0 picks the bound or
 * unbound text according to ImageLoader.isBound. Any other status goes to ErrorHandler and leaves
 * the label unchanged. handleStatus and onResult run the same steps.
 */
package com.nd.commplatform.request;

import android.view.View;
import com.nd.commplatform.NdCallbackListener;

/**
 * Profile-load listener. Callback 4 is forgotten and the loading view shown on every status,
 * including errors.
 */
final class ProfileLoadCallback extends NdCallbackListener {
    final SettingsPage host;

    ProfileLoadCallback(SettingsPage host) {
        this.host = host;
    }

    private void handleStatus(int status) {
        this.host.removeCallback(4);
        // The loading view shows before the status check, so it applies on failure too.
        this.host.findViewById(IdRes.loadingView).setVisibility(View.VISIBLE);
        if (status == 0) {
            ImageLoader.getSession();
            if (ImageLoader.isBound()) {
                this.host.statusText.setText(StringRes.boundStatusText);
                return;
            } else {
                this.host.statusText.setText(StringRes.unboundStatusText);
                return;
            }
        }
        ErrorHandler.handleError(this, this.host.getContext(), status);
    }

    @Override
    public final void onResult(int status, Object obj) {
        this.host.removeCallback(4);
        this.host.findViewById(IdRes.loadingView).setVisibility(View.VISIBLE);
        // Example: status 0 with a bound session shows boundStatusText, and status 0 when unbound
        // shows unboundStatusText. A non-zero status never touches statusText.
        if (status == 0) {
            ImageLoader.getSession();
            if (ImageLoader.isBound()) {
                this.host.statusText.setText(StringRes.boundStatusText);
                return;
            } else {
                this.host.statusText.setText(StringRes.unboundStatusText);
                return;
            }
        }
        ErrorHandler.handleError(this, this.host.getContext(), status);
    }
}
