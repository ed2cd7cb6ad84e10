/*
 * Reports a non-zero result for the owning AppConfigRequest's current request id as -2 with a null
 * payload, and ignores other calls.
 */
package com.nd.commplatform.request;

final class AppConfigSuccessListener implements CallbackChain.SuccessListener {
	final AppConfigRequest owner;

	AppConfigSuccessListener(AppConfigRequest holder) {
		owner = holder;
	}

	@Override
    public final void onError(int serial, int result) {
        if (result != 0 && serial == owner.requestId) {
        	owner.notifyResult(owner.response, -2, null);
		}
    }

}
