package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * Once the contact upload after a login is done, whatever its result, the login's app cache is
 * loaded.
 */
final class VerifyCallback extends NdCallbackListener {
	final InitRequest owner;

	VerifyCallback(InitRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.saveAppCache();
	}
}
