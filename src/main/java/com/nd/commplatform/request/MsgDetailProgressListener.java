/*
 * Forwards progress for the owning MsgDetailRequest's current request id to its checkCallerStack,
 * and ignores other serials.
 */
package com.nd.commplatform.request;

final class MsgDetailProgressListener implements CallbackChain.ProgressListener {
	final MsgDetailRequest owner;

	MsgDetailProgressListener(MsgDetailRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
