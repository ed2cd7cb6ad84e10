/*
 * Finishes a request for an AccountView. Loading is hidden first, then result 0 calls
 * onRequestSuccess and any other result goes to ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class DialogCallback extends NdCallbackListener {
	@Override
	public final void onResult(int result, Object data) {
		owner.showLoading(false);
		if (result == 0)
			owner.onRequestSuccess();
		else
            ErrorHandler.handleError(this, owner.getContext(), result);
	}
	
	 DialogCallback(AccountView owner) {
		super();
		this.owner = owner;
	}

	
	final AccountView	owner;
}
