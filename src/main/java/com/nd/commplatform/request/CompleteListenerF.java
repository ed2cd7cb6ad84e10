/*
 * Progress callback for a ThirdAccountLoginTask: checkCallerStack runs only when the reported id
 * equals the owner's current requestId, so callbacks from older sends have no effect.
 */
package com.nd.commplatform.request;

final class CompleteListenerF implements CallbackChain.ProgressListener {
    final ThirdAccountLoginTask owner;

    CompleteListenerF(ThirdAccountLoginTask thirdAccountLoginTask) {
        super();
        this.owner = thirdAccountLoginTask;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            owner.checkCallerStack(requestId);
        }
    }
}
