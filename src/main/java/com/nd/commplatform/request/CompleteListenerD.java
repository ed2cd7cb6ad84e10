/*
 * Progress callback for a ThirdPlatformVerify: only an id matching the owner's current requestId
 * reaches checkCallerStack, so events for earlier sends are dropped.
 */
package com.nd.commplatform.request;

final class CompleteListenerD implements CallbackChain.ProgressListener {
    final ThirdPlatformVerify owner;

    CompleteListenerD(ThirdPlatformVerify thirdPlatformVerify) {
        super();
        this.owner = thirdPlatformVerify;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            owner.checkCallerStack(requestId);
        }
    }
}
