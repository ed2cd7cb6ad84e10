/*
 * Result listener that forwards an int array result and its code to the PollingController's
 * callback. Nothing is forwarded if that callback is null or has been canceled.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class IntArrayCallback extends NdCallbackListener {
    final PollingController owner;

    IntArrayCallback(PollingController owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Object data) {
        int[] result = (int[]) data;
        if (owner.callback == null || owner.callback.isCanceled()) {
            return;
        }
        owner.callback.onResult(code, result);
    }
}
