/*
 * Handles the reply to registering an account from RegisterView. The loading indicator is hidden
 * first. A nonzero result shows the error and leaves the form open. Success reloads user info,
 * shows the registerSuccess toast and calls ActivityLauncher.launch(null). It sets no password
 * flag.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RegisterCallback extends NdCallbackListener {
    
    final RegisterClickListener parent;
    
    RegisterCallback(RegisterClickListener listener) {
        this.parent = listener;
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        parent.host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    parent.host.getContext(),
                    result);
            return;
        }
        ImageLoader.getInstance();
        ImageLoader.reloadUserInfo(false,
                parent.host.getContext());
        ErrorHandler.showToast(parent.host.getContext(),
                StringRes.registerSuccess);
        ActivityLauncher.launch(null);
    }
}
