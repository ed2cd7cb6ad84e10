/*
 * Progress callback for a PhotoRequest. It passes the owner and id to the static dispatchResponse
 * only when the id equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class IoCompleteListener implements CallbackChain.ProgressListener {
    final PhotoRequest owner;

    IoCompleteListener(PhotoRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if(requestId == this.owner.requestId) {
            PhotoRequest.dispatchResponse(this.owner, requestId);
        }
    }
}
