/*
 * Reports a non-zero result for the owning GenericRequest's current request id as -2 with a null
 * payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class GenericSuccessListener implements CallbackChain.SuccessListener {
	final GenericRequest owner;

	GenericSuccessListener(GenericRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.response, -2, null);
		}
    }

}
