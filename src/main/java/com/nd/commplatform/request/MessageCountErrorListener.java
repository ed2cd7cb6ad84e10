/*
 * Passes a non-zero error for the owning MessageCountRequest's current request id to notifyResult
 * as -2 with no payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class MessageCountErrorListener implements CallbackChain.ErrorListener {
	final MessageCountRequest owner;

	MessageCountErrorListener(MessageCountRequest holder) {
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
