package com.nd.commplatform.request;

import com.nd.commplatform.entry.ThirdPlatformUserInfo;

/**
 * Hears the invite button of a row of another platform's users (ThirdPlatformInvitePresenter).
 */
public interface ThirdPlatformCallback {

	void onInvite(ThirdPlatformUserInfo userInfo);
}
