/*
 * Failure callback for a UserPasswordLoginRequest: a nonzero status on the owner's current request
 * reports -2 with the last parsed response, while status 0 or another id is ignored.
 */
package com.nd.commplatform.request;

final class ErrorListener implements CallbackChain.SuccessListener {
    final UserPasswordLoginRequest owner;

    ErrorListener(UserPasswordLoginRequest owner) {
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
