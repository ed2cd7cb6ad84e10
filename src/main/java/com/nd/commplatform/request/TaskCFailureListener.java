/*
 * Error listener that reports code -2 with the owner's last response, but only when the id matches
 * its current request and the status is non-zero.
 */
package com.nd.commplatform.request;

final class TaskCFailureListener implements CallbackChain.ErrorListener {
    final BatchUserInfoLoader owner;

    TaskCFailureListener(BatchUserInfoLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError(int id, int status) {
        if((id == this.owner.requestId) && (status != 0)) {
            this.owner.notifyResult(this.owner.response, -2, null);
        }

        return;
    }
}
