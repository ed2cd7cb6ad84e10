package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;

/**
 * Carries a new sign-in: when signing in again works the login process ends with 0; otherwise
 * the account types the user may sign in with are fetched and LoginFlowListener goes on from
 * there.
 */
final class ProcessContext extends NdCallbackListener {
	final SdkFacade request;
	final Context context;
	final boolean listener;

	ProcessContext(SdkFacade request, Context context, boolean autoLoginByAccountStorage) {
		this.request = request;
		this.context = context;
		this.listener = autoLoginByAccountStorage;
	}

	@Override
	public final void onResult(int code, Object data) {
		if (code == 0) {
			NdMiscCallbackListener.finishLoginProcess(0);
		} else {
			new AccountTypesRequest().requestAccountTypes(context, new LoginFlowListener(this));
		}
	}
}
