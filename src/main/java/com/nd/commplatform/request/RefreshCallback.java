package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Ends signing the kept account in again: success ends the login process with 0, a failure opens
 * the login screen.
 */
final class RefreshCallback extends NdCallbackListener {
	final SdkFacade owner;
	final Context context;
	final boolean storePassword;

	RefreshCallback(SdkFacade owner, Context context, boolean storePassword) {
		this.owner = owner;
		this.context = context;
		this.storePassword = storePassword;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (code == 0) {
			NdMiscCallbackListener.finishLoginProcess(0);
		} else {
			ActivityLauncher.launchLogin(context, false, "");
		}
	}
}
