/*
 * Progress callback for an EmotionRequest. It passes the owner and id to the static
 * dispatchResponse only when the id equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class IpCompleteListener implements CallbackChain.ProgressListener {
    final EmotionRequest owner;

    IpCompleteListener(EmotionRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if(requestId == this.owner.requestId) {
            EmotionRequest.dispatchResponse(this.owner, requestId);
        }
    }
}
