/*
 * Runnable that starts a VersionDataRequest with the stored context and hands the reply to a
 * VersionCheckCallback.
 */
package com.nd.commplatform.request;

import android.content.Context;

final class CacheLoadTask implements Runnable {
    private final Context context;

    CacheLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        new VersionDataRequest().startRequest(context, new VersionCheckCallback(this, context));
    }
}
