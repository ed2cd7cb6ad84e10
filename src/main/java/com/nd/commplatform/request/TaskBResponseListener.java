/*
 * Progress listener that hands an id to the owner's handleResponse only when it equals the owner's
 * current request id.
 */
package com.nd.commplatform.request;

final class TaskBResponseListener implements CallbackChain.ProgressListener {
    final ApiRequest owner;

    TaskBResponseListener(ApiRequest owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int id) {
        if(id == this.owner.requestId) {
            this.owner.handleResponse(id);
        }

        return;
    }
}
