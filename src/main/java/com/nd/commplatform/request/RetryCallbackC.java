/*
 * Callback that ignores ret and data and calls the owner's saveUinToCache on every result it
 * receives.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RetryCallbackC extends NdCallbackListener {
    final ThirdAccountLoginTask owner;

    RetryCallbackC(ThirdAccountLoginTask thirdAccountLoginTask) {
        super();
        this.owner = thirdAccountLoginTask;
    }

    @Override
    public final void onResult(int ret, Object data) {
        owner.saveUinToCache();
    }
}
