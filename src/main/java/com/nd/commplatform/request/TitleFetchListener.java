package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.ResPageInfo;

/**
 * Callback listener for the title fetch result.
 * Fills the title field from the query response.
 */
final class TitleFetchListener extends NdCallbackListener {
    /** The account bind content hosting the title edit */
    final ThirdAccountBindContent content;

    TitleFetchListener(ThirdAccountBindContent content) {
        this.content = content;
    }

    private void deliverTitle(int result, ResPageInfo info) {
        content.showLoading(false);
        if (result == 0) {
            content.titleEdit.setText(info.getAppInfo() + info.getAppUrl());
        }
    }

    @Override
    public final void onResult(int result, Object data) {
        ResPageInfo info = (ResPageInfo) data;
        content.showLoading(false);
        // Loading clears for every result. On success info must be non-null, and name and title
        // are joined with no separator, so "A" and "B" give "AB".
        if (result == 0) {
            content.titleEdit.setText(info.getAppInfo() + info.getAppUrl());
        }
    }
}
