package com.nd.commplatform.request;

final class TemplateMessageSuccessListener implements CallbackChain.SuccessListener {
	final TemplateMessageRequest owner;

	TemplateMessageSuccessListener(TemplateMessageRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // A nonzero result on the current request is always reported as -2, payload null.
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.response, -2, null);
		}
    }

}
