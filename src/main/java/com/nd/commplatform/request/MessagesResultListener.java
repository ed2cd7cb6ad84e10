package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * Hands the message counts (int[]{messages, system messages}) to the caller's listener.
 */
final class MessagesResultListener extends NdCallbackListener {
	final SdkFacade owner;
	final NdCallbackListener callback;

	MessagesResultListener(SdkFacade owner, NdCallbackListener callback) {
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
