/*
 * Ends the sync started by DialogPositiveListener. The loading indicator is hidden first, then
 * result 0 shows the sync-done toast and any other code goes to ErrorHandler.showError.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.internal.request.StringRes;

/**
 * Callback listener for the sync result.
 */
final class DialogResultListener extends NdCallbackListener {
    /** The outer positive listener */
    final DialogPositiveListener owner;

    DialogResultListener(DialogPositiveListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int result, Object data) {
        owner.content.showLoading(false);
        if (result == 0) {
            ErrorHandler.showToast(owner.content.getContext(), StringRes.SYNC_DONE);
        } else {
            ErrorHandler.showError(this, owner.content.getContext(), result);
        }
    }
}
