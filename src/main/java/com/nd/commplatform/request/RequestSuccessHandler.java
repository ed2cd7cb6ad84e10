package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class RequestSuccessHandler implements CallbackChain.ProgressListener {
    final IconRequest owner;

    RequestSuccessHandler(IconRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            IconRequest.access$4200(owner, requestId);
        }
    }
}
