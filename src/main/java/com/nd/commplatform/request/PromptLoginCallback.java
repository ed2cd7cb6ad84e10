package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Ends the automatic sign-in of ndLogin: success ends the login process with 0; a failure opens
 * the login screen (in register mode when asked, with the account given).
 */
final class PromptLoginCallback extends NdCallbackListener {
	final SdkFacade owner;
	final Context context;
	final boolean registerMode;
	final String account;

	PromptLoginCallback(SdkFacade owner, Context context, boolean registerMode, String account) {
		this.owner = owner;
		this.context = context;
		this.registerMode = registerMode;
		this.account = account;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (code == 0) {
			NdMiscCallbackListener.finishLoginProcess(0);
		} else {
			ActivityLauncher.launchLogin(context, registerMode, account);
		}
	}
}
