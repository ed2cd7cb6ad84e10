package com.nd.commplatform.request;

final class SysMsgListProgressListener implements CallbackChain.ProgressListener {
	final SysMsgListRequest owner;

	SysMsgListProgressListener(SysMsgListRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        // Only the current requestId's callback triggers checkCallerStack; others are dropped.
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
