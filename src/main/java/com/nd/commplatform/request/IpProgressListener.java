/*
 * When an EmotionRequest's current requestId gets a nonzero status, it reports -2 with the owner's
 * response; other ids or status 0 do nothing.
 */
package com.nd.commplatform.request;

final class IpProgressListener implements CallbackChain.ErrorListener {
    final EmotionRequest owner;

    IpProgressListener(EmotionRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError(int requestId, int status) {
        if(requestId == this.owner.requestId && status != 0) {
            this.owner.notifyResult(this.owner.response, -2, null);
        }
    }
}
