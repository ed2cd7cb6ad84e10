/*
 * Sends a promotion-service call with version 1002 that names one target app. request stores the
 * id before start, and addParams adds it as TargetAppId to the inherited parameters. The reply's
 * content is not read, and parseResponse always returns Boolean true.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class TargetAppRequest extends ApiRequest {
	private int targetAppId;
	
	@Override
	protected final void onProgress(int i) {
	}
	
	private static Boolean alwaysTrue() {
		return new Boolean(true);
	}
	
	public final void request(Context context, int targetAppId, NdCallbackListener listener) {
		this.targetAppId = targetAppId;
		version = 1002;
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
		// Sent as decimal text; before any request call the field holds its initial 0.
		params.put("TargetAppId", String.valueOf(targetAppId));
	}
	
	{
		targetAppId = 0;
	}
}
