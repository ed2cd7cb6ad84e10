package com.nd.commplatform.request;

/**
 * Hands the reply of the owner's current request to the owner; other ids are ignored.
 */
final class BalanceSuccessListener implements CallbackChain.ProgressListener {
	final VirtualCurrencyBalanceRequest owner;

	BalanceSuccessListener(VirtualCurrencyBalanceRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgress(int requestId) {
		if (requestId == owner.requestId) {
			owner.checkCallerStack(requestId);
		}
	}
}
