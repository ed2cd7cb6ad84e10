/*
 * Runnable that marks the client as logged out by clearing the shared ClientState login flag and
 * session token when it runs.
 */
package com.nd.commplatform.request;

final class SessionResetRunnable implements Runnable {
    final BatchUserInfoLoader owner;

    SessionResetRunnable(BatchUserInfoLoader owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        ClientState.loggedIn = false;
        ClientState.sessionToken = null;
        return;
    }
}
