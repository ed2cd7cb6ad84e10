/*
 * Handles the server's answer to a user info submission. The loading indicator is cleared first.
 * Code 0 sets bit 2 in the statistics flags, shows a saved toast and copies every non-null field
 * of the submitted NdUserInfo onto the cached user info, so fields left null keep their cached
 * values. The screen is finished only when a cached user info exists; failures go to showError.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class SubmitCallback extends NdCallbackListener {
	final SubmitClickListener host;
	final NdUserInfo info;

	SubmitCallback(SubmitClickListener o, NdUserInfo u) {
		host = o;
		info = u;
	}

	@Override
	public final void onResult(int resultCode, Object resultMessage) {
		host.host.setLoading(false);

		if (resultCode == 0) {
			StatisticsReporter.flags |= 2;
			ErrorHandler.showToast(host.host.getContext(),
					StringRes.user_info_saved);
			NdUserInfo userInfo = BalanceManager.getInstance().getUserInfo();
			if (userInfo != null) {
				if (info.getNickName() != null) {
					userInfo.setNickName(info.getNickName());
				}
				if (info.getIntro() != null) {
					userInfo.setIntro(info.getIntro());
				}
				if (info.getPhone() != null) {
					userInfo.setPhone(info.getPhone());
				}
				if (info.getAddress() != null) {
					userInfo.setAddress(info.getAddress());
				}
				if (info.getSex() != null) {
					userInfo.setSex(info.getSex());
				}
				if (info.getProvinceCode() != null) {
					userInfo.setProvinceCode(info.getProvinceCode());
				}
				if (info.getCityCode() != null) {
					userInfo.setCityCode(info.getCityCode());
				}
				if (info.getBirthday() != null) {
					userInfo.setBirthday(info.getBirthday());
				}
				ActivityLauncher.finish();
			}
		} else {
			ErrorHandler.showError(this, host.host.getContext(),
					resultCode);
		}
	}

}
