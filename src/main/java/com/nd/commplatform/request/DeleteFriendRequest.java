package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

/**
 * Ends a friendship under command 309, the friend's uin sent as FriendUin, on the same service as
 * AddFriendRequest (305). On success the friend leaves FriendCache; the listener gets no data.
 */
public class DeleteFriendRequest extends ApiRequest {

	private String friendUin;
	private Context context;

	public final int request(String friendUin, Context context, NdCallbackListener listener) {
		this.friendUin = friendUin;
		this.context = context;
		version = 309;
		encoding = 1;
		serviceName = ServiceConstants.baseUrl;
		return start(context, listener);
	}

	@Override
	protected final void addParams(HashMap params) {
		params.put("FriendUin", friendUin);
	}

	@Override
	protected final Object parseResponse(JsonResponse response) {
		FriendCache.getInstance().remove(context, friendUin);
		return null;
	}
}
