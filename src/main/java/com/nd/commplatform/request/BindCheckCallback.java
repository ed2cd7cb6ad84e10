package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * Ends LoginSession.checkLogin: keeps the phone binding state the server gave, hides the loading
 * the check showed, then tells the listener.
 */
final class BindCheckCallback extends NdCallbackListener {
	final Context context;
	final LoginResultListener listener;

	BindCheckCallback(Context context, LoginResultListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void onResult(int code, Object data) {
		BindInfo info = (BindInfo) data;
		if (code == 0 && info != null) {
			LoginSession.initialized = true;
			LoginSession.account = info.phoneNo;
			LoginSession.setToken(info.activityInfo);
			FeatureSwitch.setEnabled(context, !info.needBind);
		}
		if (LoginSession.currentContent != null) {
			LoginSession.currentContent.showLoading(false);
			LoginSession.currentContent = null;
		}
		listener.onFinish();
	}
}
