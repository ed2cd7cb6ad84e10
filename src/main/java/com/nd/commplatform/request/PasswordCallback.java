/*
 * Handles the result of a password change request for the host controller. The loading indicator
 * is turned off on every result. Code 0 sets bit 1 in the statistics flags, drops the host's
 * pending password and shows a success toast. If a user info is cached, the returned string is
 * stored on it as the country code. Any other code goes to ErrorHandler.showError.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class PasswordCallback extends NdCallbackListener {
	final AccountController host;

	PasswordCallback(AccountController o) {
		host = o;
	}

	private void onPasswordResult(int resultCode, String resultMessage) {
		host.setLoading(false);

		if (resultCode == 0) {
			StatisticsReporter.flags |= 1;
			host.pendingPassword = null;
			ErrorHandler.showToast(host.getContext(),
					StringRes.password_changed);
			NdUserInfo userInfo = BalanceManager.getInstance().getUserInfo();
			if (userInfo != null) {
				userInfo.setCountryCode(resultMessage);
			}
		} else {
			ErrorHandler.showError(this, host.getContext(), resultCode);
		}
	}

	@Override
	public final void onResult(int code, Object result) {
		String semail = (String) result;
		host.setLoading(false);

		if (code == 0) {
			StatisticsReporter.flags |= 1;
			host.pendingPassword = null;
			ErrorHandler.showToast(host.getContext(), StringRes.password_changed);
			NdUserInfo userInfo = BalanceManager.getInstance().getUserInfo();
			if (userInfo != null) {
				userInfo.setCountryCode(semail);
			}
		} else {
			ErrorHandler.showError(this, host.getContext(), code);
		}
	}

}
