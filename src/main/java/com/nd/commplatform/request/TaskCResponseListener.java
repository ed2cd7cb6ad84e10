/*
 * Progress listener that passes an id on to the owner's checkCallerStack only when it equals the
 * owner's current request id.
 */
package com.nd.commplatform.request;

final class TaskCResponseListener implements CallbackChain.ProgressListener {
    final BatchUserInfoLoader owner;

    TaskCResponseListener(BatchUserInfoLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onProgress(int id) {
        if(id == this.owner.requestId) {
            this.owner.checkCallerStack(id);
        }

        return;
    }
}
