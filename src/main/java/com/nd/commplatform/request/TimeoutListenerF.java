/*
 * Error callback for a ThirdAccountLoginTask: a nonzero status belonging to the owner's current
 * requestId is reported as -2 with the stored response, while status 0 or any other id is ignored.
 */
package com.nd.commplatform.request;

final class TimeoutListenerF implements CallbackChain.ErrorListener {
    final ThirdAccountLoginTask owner;

    TimeoutListenerF(ThirdAccountLoginTask thirdAccountLoginTask) {
        super();
        this.owner = thirdAccountLoginTask;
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
