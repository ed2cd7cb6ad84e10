package com.nd.commplatform.internal.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * A nonzero status for the owner's current request is reported as -2; status 0 is ignored.
 */
final class UserInfoCompleteListener implements CallbackChain.SuccessListener {
    final UserInfoRequest owner;

    UserInfoCompleteListener(UserInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId, int status) {
        if (status != 0 && requestId == owner.requestId) {
            owner.notifyResult(owner.response, -2, null);
        }
    }
}
