/*
 * Progress callback for a PromotionRequestTask. It ignores ids other than the task's current
 * requestId and hands a matching id to checkCallerStack.
 */
package com.nd.commplatform.request;

final class ImCompleteListener implements CallbackChain.ProgressListener {
    final PromotionRequestTask owner;

    ImCompleteListener(PromotionRequestTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if(requestId == this.owner.requestId) {
            this.owner.checkCallerStack(requestId);
        }
    }
}
