package com.nd.commplatform.request;

final class SendMessageProgressListener implements CallbackChain.ProgressListener {
	final SendMessageRequest owner;

	SendMessageProgressListener(SendMessageRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        // Only callbacks matching the current requestId lead to reply processing.
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
