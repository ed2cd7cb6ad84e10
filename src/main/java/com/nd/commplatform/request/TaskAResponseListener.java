/*
 * Progress listener that passes an id to the owner's checkCallerStack only when it equals the
 * owner's current request id.
 */
package com.nd.commplatform.request;

final class TaskAResponseListener implements CallbackChain.ProgressListener {
    final UserDataRequest owner;

    TaskAResponseListener(UserDataRequest owner) {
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
