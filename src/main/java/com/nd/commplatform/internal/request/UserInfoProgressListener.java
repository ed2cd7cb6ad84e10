package com.nd.commplatform.internal.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class UserInfoProgressListener implements CallbackChain.ProgressListener {
    final UserInfoRequest owner;

    UserInfoProgressListener(UserInfoRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            UserInfoRequest.handleResponse(owner, requestId);
        }
    }
}
