/*
 * Receives the loaded user info for the host controller. The loading indicator is turned off
 * first. Code 0 hands the NdUserInfo to the controller's static applyUserInfo, and any other code
 * goes to showError.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback2 extends NdCallbackListener {
	final AccountController host;

	UserInfoCallback2(AccountController o) {
		host = o;
	}

	private void onUserInfoResult(int resultCode, NdUserInfo userInfo) {
		host.setLoading(false);

		if (resultCode == 0) {
			AccountController.applyUserInfo(host, userInfo);
		} else {
			ErrorHandler.showError(this, host.getContext(), resultCode);
		}
	}

	@Override
	public final void onResult(int code, Object result) {
		NdUserInfo userInfo = (NdUserInfo) result;
		host.setLoading(false);

		if (code == 0) {
			AccountController.applyUserInfo(host, userInfo);
		} else {
			ErrorHandler.showError(this, host.getContext(), code);
		}
	}

}
