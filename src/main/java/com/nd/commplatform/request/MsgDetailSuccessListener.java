/*
 * Reports a non-zero result for the owning MsgDetailRequest's current request id as -2 with a null
 * payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class MsgDetailSuccessListener implements CallbackChain.SuccessListener {
	final MsgDetailRequest owner;

	MsgDetailSuccessListener(MsgDetailRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.responseParser, -2, null);
		}
    }

}
