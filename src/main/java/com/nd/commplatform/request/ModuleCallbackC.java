package com.nd.commplatform.request;

/**
 * A nonzero status for the owner's current request is reported as -2; status 0 is ignored.
 */
final class ModuleCallbackC implements CallbackChain.ErrorListener {
	final ModuleSwitchRequest owner;

	ModuleCallbackC(ModuleSwitchRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int requestId, int status) {
		if (status != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
