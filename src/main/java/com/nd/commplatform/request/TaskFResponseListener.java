/*
 * Progress listener that passes an id to the static DataRequest3.handleResponse only when it
 * equals the owner's current request id.
 */
package com.nd.commplatform.request;

final class TaskFResponseListener implements CallbackChain.ProgressListener {
    final DataRequest3 owner;

    TaskFResponseListener(DataRequest3 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int id) {
        if(id == this.owner.requestId) {
            DataRequest3.handleResponse(owner, id);
        }

        return;
    }
}
