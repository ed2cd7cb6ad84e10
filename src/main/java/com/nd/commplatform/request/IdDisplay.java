package com.nd.commplatform.request;

/**
 * Shows a user's id in a short message on the platform's screen.
 */
final class IdDisplay {

	static void showId(String uin) {
		ToastUtil.showText(ActivityLauncher.getActivity(), uin);
	}
}
