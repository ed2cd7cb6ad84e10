package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Ends the check of a kept session: when signing in with it works the login process ends with 0,
 * else the sign-in starts over with the login screens.
 */
final class LoginCheckCallback extends NdCallbackListener {
	final SdkFacade owner;
	final Context context;
	final boolean autoLoginByAccountStorage;

	LoginCheckCallback(SdkFacade owner, Context context, boolean autoLoginByAccountStorage) {
		this.owner = owner;
		this.context = context;
		this.autoLoginByAccountStorage = autoLoginByAccountStorage;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (code == 0) {
			NdMiscCallbackListener.finishLoginProcess(0);
		} else {
			owner.startRelogin(context, autoLoginByAccountStorage);
		}
	}
}
