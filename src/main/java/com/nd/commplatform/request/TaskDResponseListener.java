/*
 * Progress listener that hands an id to the owner's onResponse only when it equals the owner's
 * current request id.
 */
package com.nd.commplatform.request;

final class TaskDResponseListener implements CallbackChain.ProgressListener {
    final BalanceRequest owner;

    TaskDResponseListener(BalanceRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int id) {
        if(id == this.owner.requestId) {
            this.owner.onResponse(id);
        }

        return;
    }
}
