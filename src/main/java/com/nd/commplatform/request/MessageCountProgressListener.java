/*
 * Forwards progress for the owning MessageCountRequest's current request id to its
 * checkCallerStack, and ignores every other serial.
 */
package com.nd.commplatform.request;

final class MessageCountProgressListener implements CallbackChain.ProgressListener {
	final MessageCountRequest owner;

	MessageCountProgressListener(MessageCountRequest holder) {
		owner = holder;
	}

	@Override
    public final void onProgress(int serial) {
        if (serial == owner.requestId) {
        	owner.checkCallerStack(serial);
		}
    }

}
