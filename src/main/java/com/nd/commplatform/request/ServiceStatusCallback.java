/*
 * Ends HistoryPage's loading state when a request finishes. On code 0 it reloads the page's
 * adapter with argument true; otherwise it sends the code to ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class ServiceStatusCallback extends NdCallbackListener {
    final HistoryPage host;

    ServiceStatusCallback(HistoryPage host) {
        this.host = host;
    }

    private void handleResult(int code) {
        this.host.showLoading(false);
        if (code == 0) {
            this.host.adapter.reload(true);
        } else {
            ErrorHandler.handleError(this, this.host.getContext(), code);
        }
    }

    @Override
    public final void onResult(int code, Object obj) {
        this.host.showLoading(false);
        // Only the success branch reads host.adapter, which must be set by then.
        if (code == 0) {
            this.host.adapter.reload(true);
        } else {
            ErrorHandler.handleError(this, this.host.getContext(), code);
        }
    }
}
