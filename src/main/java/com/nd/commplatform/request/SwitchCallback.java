/*
 * Handles the reply to saving the permission switch. Success shows the settingSaved toast. Failure
 * sets the switch to the opposite of the checked value given at construction, then shows the
 * error. applyResult holds the same steps.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SwitchCallback extends NdCallbackListener {
    
    final SwitchView host;
    /**
     * The state that was sent; a failure sets !checked, so a failed save of true leaves the switch
     * unchecked.
     */
    final boolean checked;
    
    SwitchCallback(SwitchView view,
            boolean flag) {
        this.host = view;
        this.checked = flag;
    }
    
    private void applyResult(int result) {
        host.showLoading(false);
        if (result == 0) {
            ErrorHandler.showToast(host.getContext(),
                    StringRes.settingSaved);
            return;
        }
        boolean enabled = false;
        if (!checked) {
            enabled = true;
        }
        host.permissionSwitch.setChecked(enabled);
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
        boolean enabled = false;
        if (!checked) {
            enabled = true;
        }
        host.permissionSwitch.setChecked(enabled);
        ErrorHandler.showError(this,
                host.getContext(),
                result);
    }
}
