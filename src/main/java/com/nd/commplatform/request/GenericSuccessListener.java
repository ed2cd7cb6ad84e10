package com.nd.commplatform.request;

final class GenericSuccessListener implements PayHandler.SuccessListener {
	final GenericRequest owner;

	GenericSuccessListener(GenericRequest holder) {
		owner = holder;
	}

	@Override
    public final void onSuccess(int serial, int result) {
        // A nonzero result on the current request is reported as -2, payload null.
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.response, -2, null);
		}
    }

}
