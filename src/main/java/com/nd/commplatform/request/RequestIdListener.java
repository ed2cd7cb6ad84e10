/*
 * Progress listener that passes an event to the task's checkCallerStack only when its id equals
 * the task's current requestId. Events for other ids are dropped.
 */
package com.nd.commplatform.request;

final class RequestIdListener implements CallbackChain.ProgressListener {
	
	RequestIdListener(ThirdAccountRequestTask task) {
		owner = task;
	}

	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
	
	final ThirdAccountRequestTask owner;
}
