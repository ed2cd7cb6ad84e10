/*
 * Chains two requests. On a result code of 0 it starts a PromotionListRequest with the stored
 * context, request code and listener. On any other code it passes that code, with null data,
 * straight to the listener if there is one.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

final class AccountCallback extends NdCallbackListener {

	private final int requestCode;
	private final NdCallbackListener callback;
	private final Context context;
	final ImageLoader profile;

	AccountCallback(ImageLoader profile, Context context, int requestCode,
			NdCallbackListener nqlistener) {
		this.profile = profile;
		this.context = context;
		this.requestCode = requestCode;
		this.callback = nqlistener;
	}

	@Override
	public final void onResult(int arg0, Object arg1) {
		if (arg0 == 0) {
			PromotionListRequest request_list_apps = new PromotionListRequest();
			request_list_apps.request(context, requestCode, callback);
		} else {
			if (callback != null)
				callback.onResult(arg0, null);
		}
	}
}
