/*
 * Receives the full bound-list result for SettingsPage. It ends loading first. Status 0 stores the
 * list as allList and has the page load it. Any other status empties both allList and recentList,
 * hides the header and passes the status to ErrorHandler.
 */
package com.nd.commplatform.request;

import android.view.View;
import com.nd.commplatform.NdCallbackListener;

import java.util.List;
import java.util.Vector;

final class BindedListCallback extends NdCallbackListener {
    final SettingsPage host;

    BindedListCallback(SettingsPage host) {
        this.host = host;
    }

    private void handleBindedResult(int status, List itemList) {
        this.host.showLoading(false);
        if (status == 0) {
            if (itemList == null) {
                itemList = new Vector();
            }
            this.host.allList = itemList;
            this.host.loadAllList();
            return;
        }
        this.host.allList = new Vector();
        this.host.recentList = new Vector();
        this.host.headerView.setVisibility(View.GONE);
        ErrorHandler.handleError(this, this.host.getContext(), status);
    }

    @Override
    public final void onResult(int status, Object obj) {
        List list = (List) obj;
        this.host.showLoading(false);
        // A null payload on success becomes an empty Vector, so loadAllList never sees a null
        // allList coming from this path.
        if (status == 0) {
            if (list == null) {
                list = new Vector<>();
            }
            this.host.allList = list;
            this.host.loadAllList();
            return;
        }
        // Both lists are reset together. BindPageClickListener needs both non-null and a non-empty
        // recent list before it opens the list screen, so a failure here keeps that tap inert.
        this.host.allList = new Vector();
        this.host.recentList = new Vector();
        // Gone, the header takes no space while the lists are empty.
        this.host.headerView.setVisibility(View.GONE);
        ErrorHandler.handleError(this, this.host.getContext(), status);
    }
}
