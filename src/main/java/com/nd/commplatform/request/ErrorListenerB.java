/*
 * Failure callback for an OAuthLoginRequest: a nonzero status for the owner's current requestId is
 * reported as -2 with the stored response, and anything else is ignored.
 */
package com.nd.commplatform.request;

final class ErrorListenerB implements CallbackChain.SuccessListener {
    final OAuthLoginRequest owner;
    ErrorListenerB(OAuthLoginRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId, int status) {
        if (status != 0) {
            if (requestId == owner.requestId) {
                owner.notifyResult(owner.response, -2, null);
            }
        }
    }
}
