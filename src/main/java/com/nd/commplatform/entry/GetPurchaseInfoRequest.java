package com.nd.commplatform.entry;

import com.nd.commplatform.NdCallbackListener;

/**
 * Hands the server's answer to a tag back to the action that sent it.
 */
final class GetPurchaseInfoRequest extends NdCallbackListener {
	final NdServerEndTagAction owner;

	GetPurchaseInfoRequest(NdServerEndTagAction owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.onResult(code, (NdMsgTagResp) data);
	}
}
