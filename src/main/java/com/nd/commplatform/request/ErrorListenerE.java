/*
 * Failure callback for a ThirdPlatformAuth: only a nonzero status for the owner's current
 * requestId is acted on, by reporting -2 with the owner's last parsed response.
 */
package com.nd.commplatform.request;

final class ErrorListenerE implements CallbackChain.SuccessListener {
    final ThirdPlatformAuth owner;

    ErrorListenerE(ThirdPlatformAuth thirdPlatformAuth) {
        super();
        this.owner = thirdPlatformAuth;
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
