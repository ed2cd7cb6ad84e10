/*
 * Completes an unbind started from a bind row's detail panel. Loading ends; on code 0 the row with
 * the name given at construction is removed from the adapter, otherwise the error is reported.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class UnbindCallback extends NdCallbackListener {
    final HistoryPage host;
    private String name;

    public UnbindCallback(HistoryPage host, String name) {
        this.host = host;
        this.name = name;
    }

    @Override
    public final void onResult(int code, Object obj) {
        this.host.showLoading(false);
        if (code == 0) {
            this.host.adapter.removeItem(this.name);
        } else {
            ErrorHandler.handleError(this, this.host.getContext(), code);
        }
    }
}
