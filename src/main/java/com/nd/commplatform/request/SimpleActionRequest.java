/*
 * Sends a promotion-service call with version 1004 and only the inherited parameters.
 * parseResponse returns Boolean true whatever the reply holds, so a successful reply carries no
 * other data.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class SimpleActionRequest extends ApiRequest {
	@Override
	protected final void onProgress(int i) {
	}
	
	private static Boolean alwaysTrue() {
		return new Boolean(true);
	}
	
	public final void request(Context context, NdCallbackListener listener) {
		version = 1004;
		encoding = 0;
		serviceName = ServiceConstants.promotionService;
		start(context, listener);
	}

	@Override
	protected final Object parseResponse(JsonResponse data) {
		return (new Boolean(true));
	}

	@Override
	protected final void addParams(HashMap params) {
		super.addParams(params);
	}
}
