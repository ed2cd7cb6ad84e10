/*
 * Reports a non-zero result for the owner's current request id as -2, with the owner's buildResult
 * output as the payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class ListResultSuccessListener implements CallbackChain.SuccessListener {
	final ListResultRequest owner;

	ListResultSuccessListener(ListResultRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.responseParser, -2, owner.buildResult());
		}
    }

}
