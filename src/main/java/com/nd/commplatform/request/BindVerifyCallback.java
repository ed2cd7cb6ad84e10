package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * Hands the result of binding a phone (code and reward) to the caller's listener.
 */
final class BindVerifyCallback extends NdCallbackListener {
	final SdkFacade owner;
	final NdCallbackListener callback;

	BindVerifyCallback(SdkFacade owner, NdCallbackListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (callback != null && !callback.isCancelled()) {
			callback.onResult(code, data);
		}
	}
}
