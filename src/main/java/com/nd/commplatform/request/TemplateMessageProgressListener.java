package com.nd.commplatform.request;

final class TemplateMessageProgressListener implements CallbackChain.ProgressListener {
	final TemplateMessageRequest owner;

	TemplateMessageProgressListener(TemplateMessageRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        // Reply processing runs only for the serial of the current request.
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
