package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayByAnotherRequestResultInfo;
import com.nd.commplatform.entry.NdPayForAnotherRequest;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a pay-for-another order (the goods and, for each game serial, the friend asked to pay)
 * under command 106; the listener gets the NdPayByAnotherRequestResultInfo of the reply.
 */
public class PayForAnotherOrderRequest extends ApiRequest {

	private JSONObject order;

	public final int request(NdPayForAnotherRequest request, Context context, NdCallbackListener listener) {
		try {
			order = request.toJson();
		} catch (JSONException e) {
			order = new JSONObject();
		}
		version = 106;
		encoding = 2;
		serviceName = ServiceConstants.cipherD;
		return start(context, listener);
	}

	@Override
	protected final void addParams(HashMap params) {
		super.addParams(params);
		for (Iterator keys = order.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			params.put(key, order.opt(key));
		}
	}

	@Override
	protected final Object parseResponse(JsonResponse response) {
		try {
			return new NdPayByAnotherRequestResultInfo(response.getJson());
		} catch (JSONException e) {
			return null;
		}
	}
}
