/*
 * Ends the balance page's loading state, then on success shows the result text through the page. A
 * null or empty text shows nothing, and any non-zero error code goes to ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class TextResultCallback2 extends NdCallbackListener {

	@Override
	public final void onResult(int error, Object result) {
		onTextResult(error, (String) result);
	}

	private void onTextResult(int error, String result) {
		owner.showLoading(false);
		if (error == 0) {
			if (result == null || result.length() == 0)
				return;
			BalancePage.showResultText(owner, result);
		} else {
			ErrorHandler.handleError(this, owner.getContext(), error);
		}
	}

	TextResultCallback2(BalancePage tmp) {
		owner = tmp;
	}

	final BalancePage owner;
}
