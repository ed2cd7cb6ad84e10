/*
 * Reports a non-zero result for the owning MsgTagRequest's current request id as -2 with a null
 * payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class MsgTagSuccessListener implements CallbackChain.SuccessListener {
	final MsgTagRequest owner;

	MsgTagSuccessListener(MsgTagRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.responseParser, -2, null);
		}
    }

}
