/*
 * Forwards progress for the owning AppConfigRequest's current request id to its checkCallerStack,
 * and ignores other serials.
 */
package com.nd.commplatform.request;

final class AppConfigProgressListener implements CallbackChain.ProgressListener {
	final AppConfigRequest owner;

	AppConfigProgressListener(AppConfigRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
