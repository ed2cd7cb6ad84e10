/*
 * Progress callback for a UserInfoRequest. It passes the owner and id to the static
 * dispatchResponse only when the id equals the owner's current requestId.
 */
package com.nd.commplatform.request;

final class IqCompleteListener implements CallbackChain.ProgressListener {
    final UserInfoRequest owner;

    IqCompleteListener(UserInfoRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int requestId) {
        if(requestId == this.owner.requestId) {
            UserInfoRequest.dispatchResponse(this.owner, requestId);
        }
    }
}
