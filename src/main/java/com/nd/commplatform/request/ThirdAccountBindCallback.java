/*
 * Handles the reply to binding a third-party account on the panel. Failure shows the error, and
 * success marks the matching entry in host.accountTypes as enabled. Both paths end by calling
 * ActivityLauncher.launch(null).
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class ThirdAccountBindCallback extends NdCallbackListener {
    
    final ThirdPartyLoginPanel host;
    
    ThirdAccountBindCallback(ThirdPartyLoginPanel panel) {
        this.host = panel;
    }
    
    @Override
    public final void onResult(int result,
            Object data) {
        host.showLoading(false);
        if (result != 0) {
            ErrorHandler.showError(this,
                    host.getContext(),
                    result);
            ActivityLauncher.launch(null);
            return;
        }
        for (int wvSize = 0; wvSize <
                host.accountTypes.size(); wvSize++ ) {
            // Entries match when String.valueOf(getType()) equals the platform id; for example,
            // type 3 matches id "3". Only the first match is enabled, and no match changes
            // nothing.
            if (String.valueOf(((NdThirdAccountTypeInfo) host.accountTypes.get(wvSize)).getType())
                    .equals(host.platform.getPlatformId())) {
                ((NdThirdAccountTypeInfo) host.accountTypes.get(wvSize)).setEnabled(true);
                break;
            }
        }
        ActivityLauncher.launch(null);
    }
}
