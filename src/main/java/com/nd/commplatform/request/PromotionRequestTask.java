/*
 * Sends a request to service id 97 and reports the parsed JSON result to the listener. execute
 * stores the context and listener and builds the callback chain. It then encodes a fixed set of
 * device and platform parameters, sends them with NetworkClient.sendRawRequest and records the
 * PendingResponse under the returned id. checkCallerStack later takes the pending entry for an id,
 * rebinds the handler and removes the request id's entry. It then turns the data into a
 * JsonResponse and a result code for notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PromotionRequestTask extends BaseRequest {
	/**
	 * Holds the success, error and progress listeners. registerCallbacks has to fill it before a
	 * send, since the chain is passed to sendRawRequest.
	 */
	CallbackChain callbacks;
	private final short serviceId;
	int requestId;
	JsonResponse response;
	/**
	 * Maps request ids to their PendingResponse; each send adds an entry.
	 */
	HashMap pending;

	private void registerCallbacks() {
		callbacks = new CallbackChain();
		callbacks.setSuccessListener(new ImCompleteListener(this));
		callbacks.setErrorListener(new ImErrorListener(this));
		callbacks.setProgressListener(new ImProgressListener(this));
	}

	/**
	 * Missing or empty data, and a reply that JsonResponse rejects as invalid, are both reported
	 * as code -3. Otherwise the reply's own code is passed on. Code 0 is logged as success, and
	 * code 2 also sets ClientState.loggedIn to false and clears sessionToken. Any other code is
	 * only logged, and every one of these codes reaches notifyResult.
	 */
	void checkCallerStack(int paramInt) {
		// Precondition: pending must hold an entry for paramInt, or the getData call below throws.
		PendingResponse localCaller = (PendingResponse) pending.get(paramInt);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, callbacks);
			pending.remove(requestId);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		if ((localCaller.getData() == null)
				|| (localCaller.getData().length == 0)) {
			notifyResult(response, -3, null);
			return;
		}
		response = new JsonResponse(localCaller.getData());
		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int i = response.getCode();
		switch (i) {
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + i, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break;
		default:
			DebugLog.error(tag, "this error code is " + i, context);
			break;
		}
		notifyResult(response, i, null);
	}

	private int sendRequest() {
		PendingResponse pr = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(serviceId, ServiceConstants.serverUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("IMEI", DeviceInfo.getImei(context));
		params.put("Platform", "8");
		params.put("PlatformVersion", "3.2.3.2");
		params.put("ChannelId", ChannelHelper.getChannelId(context));
		requestId = NetworkClient.sendRawRequest(url, encoder.encode(params),
				pr, null, callbacks, context);
		pending.put(requestId, pr);
		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("IMEI", DeviceInfo.getImei(context));
		params.put("Platform", "8");
		params.put("PlatformVersion", "3.2.3.2");
		params.put("ChannelId", ChannelHelper.getChannelId(context));
		return (encoder.encode(params));
	}

	private HashMap buildCommonParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("IMEI", DeviceInfo.getImei(context));
		params.put("Platform", "8");
		params.put("PlatformVersion", "3.2.3.2");
		params.put("ChannelId", ChannelHelper.getChannelId(context));
		return params;
	}

	/**
	 * Context and listener are stored before registerCallbacks and the send, since the encoder,
	 * the device info calls and the callbacks all get them.
	 */
	public final int execute(Context context, NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		registerCallbacks();
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse pr = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(serviceId, ServiceConstants.serverUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId,
				this.context);

		DebugLog.debug("TAG", "Set request parameters!", this.context);

		RequestParams params = new RequestParams();
		params.put("IMEI", DeviceInfo.getImei(this.context));
		params.put("Platform", "8");
		params.put("PlatformVersion", "3.2.3.2");
		params.put("ChannelId", ChannelHelper.getChannelId(this.context));
		// The returned id is kept in requestId and also used as the pending key, which is how
		// checkCallerStack and cancelRequest find the entry.
		requestId = NetworkClient.sendRawRequest(url, encoder.encode(params),
				pr, null, callbacks, this.context);
		pending.put(requestId, pr);
		return requestId;
	}
	
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, callbacks);
			pending.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	{
		pending = new HashMap();
	}
	
	public PromotionRequestTask() {
		super();
		this.serviceId = 97;
	}
}
