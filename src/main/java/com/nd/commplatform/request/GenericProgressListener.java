/*
 * Forwards progress for the owning GenericRequest's current request id to its checkCallerStack,
 * and ignores other serials.
 */
package com.nd.commplatform.request;

final class GenericProgressListener implements CallbackChain.ProgressListener {
	final GenericRequest owner;

	GenericProgressListener(GenericRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
