package com.nd.commplatform.core.request;

import com.nd.commplatform.request.CallbackChain;

/**
 * Hands the reply of the owner's current request to the owner; replies of other ids are ignored.
 */
final class TinyMsgListResultListener implements CallbackChain.ProgressListener {
    final TinyMessageRequest owner;

    TinyMsgListResultListener(TinyMessageRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if (requestId == owner.requestId) {
            owner.handleResponse(requestId);
        }
    }
}
