/*
 * Receives the result of binding a third-party account after the OAuth redirect. The panel's
 * loading indicator is turned off first. A failure shows the error and calls
 * ActivityLauncher.launch(null); success passes the NdThirdAccountTypeInfo to
 * ThirdPartyLoginPanel.addAccountType. applyLoginResult holds the same steps for an already typed
 * argument.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class OAuthLoginCallback extends NdCallbackListener {
    
    final OAuthWebViewClient parent;
    
    OAuthLoginCallback(OAuthWebViewClient client) {
        this.parent = client;
    }
    
    private void applyLoginResult(int result,
            NdThirdAccountTypeInfo info) {
        parent.host.showLoading(false);
        if (result != 0) {
            ActivityLauncher.launch(null);
            ErrorHandler.showError(this,
                    parent.host.getContext(),
                    result);
            return;
        }
        ThirdPartyLoginPanel.addAccountType(parent.host, info);
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        // The cast runs before the result check, so a failed result must still carry null or an
        // NdThirdAccountTypeInfo.
        NdThirdAccountTypeInfo info = (NdThirdAccountTypeInfo) data;
        parent.host.showLoading(false);
        if (result != 0) {
            ActivityLauncher.launch(null);
            ErrorHandler.showError(this,
                    parent.host.getContext(),
                    result);
            return;
        }
        // Success hands the returned account type info to the panel through addAccountType.
        ThirdPartyLoginPanel.addAccountType(parent.host, info);
    }
}
