/*
 * Closes the current screen through ActivityLauncher.finish when onFinish fires; SubmitCallback3
 * hands it to the login check after a successful registration.
 */
package com.nd.commplatform.request;

final class FinishCallback implements LoginResultListener {
    final SubmitCallback3 owner;

    FinishCallback(SubmitCallback3 callback) {
        super();
        this.owner = callback;
    }

    @Override
    public final void onFinish() {
        ActivityLauncher.finish();
    }
}
