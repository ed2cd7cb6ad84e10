/*
 * Handles the reply to setting a new account password from PasswordChangeView. The loading
 * indicator is hidden first. A nonzero result shows the error and leaves the view open. Success
 * sets the password flag, reloads user info, shows the passwordSetSuccess toast and calls
 * ActivityLauncher.launch(null).
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class PasswordChangeCallback extends NdCallbackListener {
    
    final PasswordChangeClickListener host;
    
    PasswordChangeCallback(PasswordChangeClickListener listener) {
        this.host = listener;
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        // host.host is the PasswordChangeView behind the click listener.
        host.host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    host.host.getContext(),
                    result);
            return;
        }
        ImageLoader.getInstance();
        ImageLoader.setPasswordFlag(true);
        ImageLoader.getInstance();
        ImageLoader.reloadUserInfo(false,
                host.host.getContext());
        ErrorHandler.showToast(host.host.getContext(),
                StringRes.passwordSetSuccess);
        ActivityLauncher.launch(null);
    }
}
