/*
 * For a UserInfoRequest, a nonzero status on the current requestId reports -2 with the stored
 * response; status 0 or any other id is ignored.
 */
package com.nd.commplatform.request;

final class IqErrorListener implements CallbackChain.SuccessListener {
    final UserInfoRequest owner;

    IqErrorListener(UserInfoRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId, int status) {
        if(status != 0 && requestId == this.owner.requestId) {
            this.owner.notifyResult(this.owner.response, -2, null);
        }
    }
}
