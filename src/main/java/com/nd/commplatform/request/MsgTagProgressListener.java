/*
 * Forwards progress for the owning MsgTagRequest's current request id to its checkCallerStack, and
 * ignores other serials.
 */
package com.nd.commplatform.request;

final class MsgTagProgressListener implements CallbackChain.ProgressListener {
	final MsgTagRequest owner;

	MsgTagProgressListener(MsgTagRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
