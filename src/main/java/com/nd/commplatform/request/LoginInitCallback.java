package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * Takes the phone binding state the server gave for LoginSession.initOnce: the bound phone, the
 * text of the binding's activity and whether a phone is bound; then tells the listener.
 */
final class LoginInitCallback extends NdCallbackListener {
	final Context context;
	final InitResultListener listener;

	LoginInitCallback(Context context, InitResultListener listener) {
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
		listener.onInitResult();
	}
}
