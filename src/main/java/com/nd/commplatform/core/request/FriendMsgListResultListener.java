package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Hands the reply of the owner's current request to the owner; replies of other ids are ignored.
 */
final class FriendMsgListResultListener implements CallbackChain.ProgressListener {
    final FriendMsgListRequest owner;

    FriendMsgListResultListener(FriendMsgListRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }
}
