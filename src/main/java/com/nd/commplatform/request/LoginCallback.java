package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Ends an automatic sign-in: success ends the login process with 0; a failure starts the sign-in
 * over with the login screens.
 */
final class LoginCallback extends NdCallbackListener {
	final SdkFacade owner;
	final Context context;
	final boolean autoLoginByAccountStorage;

	LoginCallback(SdkFacade owner, Context context, boolean autoLoginByAccountStorage) {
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
