package com.nd.commplatform.request;

final class SendMessageSuccessListener implements CallbackChain.SuccessListener {
	final SendMessageRequest owner;

	SendMessageSuccessListener(SendMessageRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // Reports -2 with no payload when this request ends with nonzero result.
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.response, -2, null);
		}
    }

}
