package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

/**
 * Asks the server under command 7 for a free account name to suggest on the register page; the
 * listener gets the name as a String.
 */
public class AccountSuggestRequest extends ApiRequest {

	public final int request(Context context, NdCallbackListener listener) {
		version = 7;
		encoding = 0;
		serviceName = ServiceConstants.loginService;
		return start(context, listener);
	}

	@Override
	protected final Object parseResponse(JsonResponse response) {
		return response.getJson().optString("UserName", null);
	}
}
