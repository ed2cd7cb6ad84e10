/*
 * Passes a non-zero error for the owning MsgTagRequest's current request id to notifyResult as -2
 * with no payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class MsgTagErrorListener implements CallbackChain.ErrorListener {
	final MsgTagRequest owner;

	MsgTagErrorListener(MsgTagRequest holder) {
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
