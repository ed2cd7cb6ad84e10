/*
 * Receives the result of a list request for SettingsPage that was registered under callback key 2.
 * It ends loading and removes that key before branching. Status 0 stores the returned list as
 * recentList and redraws the page from it. Any other status replaces recentList with an empty
 * Vector and passes the status to ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;
import java.util.Vector;

final class BindListCallback extends NdCallbackListener {
    final SettingsPage host;

    BindListCallback(SettingsPage host) {
        this.host = host;
    }

    private void handleListResult(int status, List itemList) {
        this.host.showLoading(false);
        this.host.removeCallback(2);
        if (status == 0) {
            this.host.recentList = itemList;
            this.host.updateList(this.host.recentList);
            return;
        }
        this.host.recentList = new Vector();
        ErrorHandler.handleError(this, this.host.getContext(), status);
    }

    @Override
    public final void onResult(int status, Object obj) {
        List list = (List) obj;
        this.host.showLoading(false);
        this.host.removeCallback(2);
        if (status == 0) {
            this.host.recentList = list;
            this.host.updateList(this.host.recentList);
            return;
        }
        // An empty list instead of the previous one means later readers of recentList see no stale
        // rows after a failure.
        this.host.recentList = new Vector();
        ErrorHandler.handleError(this, this.host.getContext(), status);
    }
}
