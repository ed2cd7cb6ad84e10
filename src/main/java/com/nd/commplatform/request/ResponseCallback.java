package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * Once the contact upload after a login is done, whatever its result, the login goes on to the
 * friend cache.
 */
final class ResponseCallback extends NdCallbackListener {
	final DataRequest2 owner;

	ResponseCallback(DataRequest2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.navigateNext();
	}
}
