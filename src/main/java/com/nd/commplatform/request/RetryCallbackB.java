/*
 * Callback that disregards both ret and data and calls the owner's saveSession on every result,
 * success or failure.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class RetryCallbackB extends NdCallbackListener {
    final ThirdPlatformVerify owner;

    RetryCallbackB(ThirdPlatformVerify thirdPlatformVerify) {
        super();
        this.owner = thirdPlatformVerify;
    }

    @Override
    public final void onResult(int ret, Object data) {
        owner.saveSession();
    }
}
