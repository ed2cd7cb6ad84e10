/*
 * Passes a non-zero error for the owning MsgDetailRequest's current request id to notifyResult as
 * -2 with no payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class MsgDetailErrorListener implements CallbackChain.ErrorListener {
	final MsgDetailRequest owner;

	MsgDetailErrorListener(MsgDetailRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (serial != owner.requestId || result == 0) {
			return;
		}

		owner.notifyResult(owner.responseParser, -2, null);
    }

}
