/*
 * Reports a non-zero error for the owner's current request id as -2, with the owner's buildResult
 * output as the payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class ListResultErrorListener implements CallbackChain.ErrorListener {
	final ListResultRequest owner;

	ListResultErrorListener(ListResultRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (serial != owner.requestId || result == 0) {
			return;
		}

		owner.notifyResult(owner.responseParser, -2, owner.buildResult());
    }

}
