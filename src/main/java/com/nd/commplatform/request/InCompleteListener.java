/*
 * Progress callback for an IconRequest2. It passes the owner and id to the static dispatchResponse
 * only when the id equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class InCompleteListener implements CallbackChain.ProgressListener {
    final IconRequest2 owner;

    InCompleteListener(IconRequest2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if(requestId == this.owner.requestId) {
            IconRequest2.dispatchResponse(this.owner, requestId);
        }
    }
}
