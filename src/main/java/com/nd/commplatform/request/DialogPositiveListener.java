package com.nd.commplatform.request;

import android.content.DialogInterface;

/**
 * Positive button listener of a confirmation dialog.
 * Starts a sync operation with a result callback.
 */
final class DialogPositiveListener implements DialogInterface.OnClickListener {
    /** The account bind content hosting the sync operation */
    final ThirdAccountBindContent content;

    DialogPositiveListener(ThirdAccountBindContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The callback is registered on the content before sync starts. Loading stays on until
        // DialogResultListener clears it.
        content.showLoading(true);
        DialogResultListener syncCb = new DialogResultListener(this);
        content.addCallback(syncCb);
        ImageLoader.getInstance();
        ImageLoader.sync(content.getContext(), syncCb);
    }
}
