/*
 * For a non-zero status on the owner's current request id, reports code -2 with the owner's last
 * response; other ids and status 0 are ignored.
 */
package com.nd.commplatform.request;

final class TaskCErrorListener implements CallbackChain.SuccessListener {
    final BatchUserInfoLoader owner;

    TaskCErrorListener(BatchUserInfoLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError(int id, int status) {
        if((status != 0) && (id == this.owner.requestId)) {
            this.owner.notifyResult(this.owner.response, -2, null);
        }

        return;
    }
}
