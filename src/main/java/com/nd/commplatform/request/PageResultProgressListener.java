package com.nd.commplatform.request;

final class PageResultProgressListener implements CallbackChain.ProgressListener {
	final PageResultRequest owner;

	PageResultProgressListener(PageResultRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        // Callbacks for other serials are ignored; only the current request proceeds.
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
