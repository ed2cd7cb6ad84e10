/*
 * Error callback for a ThirdPlatformVerify: a nonzero status on the owner's current requestId
 * reports result -2 with the stored response, and status 0 or a stale id is ignored.
 */
package com.nd.commplatform.request;

final class TimeoutListenerD implements CallbackChain.ErrorListener {
    final ThirdPlatformVerify owner;

    TimeoutListenerD(ThirdPlatformVerify thirdPlatformVerify) {
        super();
        this.owner = thirdPlatformVerify;
    }

    @Override
    public final void onError(int requestId, int status) {
        if (status != 0) {
            if (requestId == owner.requestId) {
                owner.notifyResult(owner.response, -2, null);
            }
        }
    }
}
