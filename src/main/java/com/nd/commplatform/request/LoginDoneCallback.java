package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

/**
 * The reply to AccountView's sign-in: success keeps the sign-in, leaves the result 0 for the game
 * and closes the sign-in screens; any other code shows its error and the page stays.
 */
final class LoginDoneCallback extends NdCallbackListener {
	final AccountView owner;

	LoginDoneCallback(AccountView owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(int code, Object data) {
		owner.showLoading(false);
		if (code == 0) {
			owner.keepLogin();
			StatisticsReporter.report(1, 0);
			ActivityLauncher.finish();
		} else {
			ErrorHandler.handleError(this, owner.getContext(), code);
		}
	}
}
