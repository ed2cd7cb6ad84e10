/*
 * Progress callback for an OAuthLoginRequest: an id equal to the owner's current requestId
 * triggers checkCallerStack, and any other id is ignored.
 */
package com.nd.commplatform.request;

final class CompleteListenerB implements CallbackChain.ProgressListener {
    final OAuthLoginRequest owner;

    CompleteListenerB(OAuthLoginRequest request) {
        super();
        this.owner = request;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            owner.checkCallerStack(requestId);
        }
    }
}
