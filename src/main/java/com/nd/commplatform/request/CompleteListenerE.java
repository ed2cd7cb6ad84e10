/*
 * Progress callback for a ThirdPlatformAuth: an event whose id matches the owner's current
 * requestId runs checkCallerStack, and all other ids are ignored.
 */
package com.nd.commplatform.request;

final class CompleteListenerE implements CallbackChain.ProgressListener {
    final ThirdPlatformAuth owner;

    CompleteListenerE(ThirdPlatformAuth thirdPlatformAuth) {
        super();
        this.owner = thirdPlatformAuth;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            owner.checkCallerStack(requestId);
        }
    }
}
