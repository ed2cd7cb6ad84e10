/*
 * Progress callback for a ThirdIdRequest: when the reported id equals the owner's current
 * requestId it runs checkCallerStack, otherwise it does nothing.
 */
package com.nd.commplatform.request;

final class CompleteListenerC implements CallbackChain.ProgressListener {
    final ThirdIdRequest owner;
    CompleteListenerC(ThirdIdRequest thirdIdRequest) {
        super();
        this.owner = thirdIdRequest;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            owner.checkCallerStack(requestId);
        }
    }
}
