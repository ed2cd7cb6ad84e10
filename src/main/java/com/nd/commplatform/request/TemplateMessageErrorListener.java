package com.nd.commplatform.request;

final class TemplateMessageErrorListener implements CallbackChain.ErrorListener {
	final TemplateMessageRequest owner;

	TemplateMessageErrorListener(TemplateMessageRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        // Other serials and a zero result are ignored; the rest report -2 without payload.
        if (serial != owner.requestId || result == 0) {
			return;
		}

		owner.notifyResult(owner.response, -2, null);
    }

}
