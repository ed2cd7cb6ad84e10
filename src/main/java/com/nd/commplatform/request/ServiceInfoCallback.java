/*
 * Receives service-provider info for RegisterPage. Loading always ends. The page shows the info
 * only for code 0 with a non-null payload. Every other outcome, failure codes included, is dropped
 * without a message.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;

final class ServiceInfoCallback extends NdCallbackListener {
    final RegisterPage host;

    ServiceInfoCallback(RegisterPage host) {
        this.host = host;
    }

    private void handleServiceInfo(int code, NdAppServProInfo info) {
        this.host.showLoading(false);
        switch (code) {
            case 0:
                if (info == null) {
                    return;
                }
                this.host.showServiceInfo(info);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResult(int code, Object obj) {
        NdAppServProInfo info = (NdAppServProInfo) obj;
        this.host.showLoading(false);
        switch (code) {
            case 0:
                if (info == null) {
                    return;
                }
                this.host.showServiceInfo(info);
                return;
            // Unlike the other request callbacks in this package, failure codes here never reach
            // ErrorHandler.
            default:
                return;
        }
    }
}
