/*
 * Handles a settings save reply for SwitchView. The loading indicator is hidden, success shows the
 * settingSaved toast, and failure shows the error. Unlike SwitchCallback it changes no switch, so
 * every view state stays as it is after a failure. applyResult holds the same steps.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SwitchErrorCallback extends NdCallbackListener {
    
    final SwitchView host;
    
    SwitchErrorCallback(SwitchView view) {
        this.host = view;
    }
    
    private void applyResult(int result) {
        
        host.showLoading(false);
        if (result == 0) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.settingSaved);
            return;
        }
        ErrorHandler.showError(this,
                host.getContext(),
                result);
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        host.showLoading(false);
        if (result == 0) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.settingSaved);
            return;
        }
        ErrorHandler.showError(this,
                host.getContext(),
                result);
    }
}
