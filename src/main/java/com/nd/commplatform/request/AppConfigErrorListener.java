/*
 * Passes a non-zero error for the owning AppConfigRequest's current request id to notifyResult as
 * -2 with no payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class AppConfigErrorListener implements CallbackChain.ErrorListener {
	final AppConfigRequest owner;

	AppConfigErrorListener(AppConfigRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (serial != owner.requestId || result == 0) {
			return;
		}

		owner.notifyResult(owner.response, -2, null);
    }

}
