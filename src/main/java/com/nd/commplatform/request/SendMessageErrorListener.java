package com.nd.commplatform.request;

final class SendMessageErrorListener implements CallbackChain.ErrorListener {
	final SendMessageRequest owner;

	SendMessageErrorListener(SendMessageRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // Returns early unless serial matches and result is nonzero; then reports -2.
        if (serial != owner.requestId || result == 0) {
			return;
		}

		owner.notifyResult(owner.response, -2, null);
    }

}
