/*
 * Fetches a path under SERVICE_URL and gives the listener the body as a UTF-8 string, with no JSON
 * parsing. startRequest stores the context, path and listener, builds the callback chain and
 * sends. The PendingResponse is filed by request id until checkCallerStack looks it up and removes
 * it. checkCallerStack then reports -3 for an empty body, or code 0 with the text.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RawDataRequest extends BaseRequest {

	private String path;
	
	/**
	 * Context handed to the network client; startRequest sets this field rather than the inherited
	 * context.
	 */
	private Context appContext;

	JsonResponse response;
	
	int requestId;
	CallbackChain callbacks;
	HashMap pendingRequests = new HashMap();
	
	private void initCallbacks()
	{
		callbacks = new CallbackChain();
		callbacks.setSuccessListener(new SessionDoneRelayD(this));
		callbacks.setErrorListener(new ErrorRelayD(this));
		callbacks.setProgressListener(new StatusRelayD(this));
	}
	
	void checkCallerStack(final int requestId2)
	{
		PendingResponse pending = (PendingResponse) pendingRequests.get(requestId2);
		try {
			NetworkClient.getInstance().bindHandler(requestId2, callbacks);
			pendingRequests.remove(requestId2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An absent or zero-length body gives -3 instead of an empty string.
		if (pending.getData() == null || pending.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		byte[] data = pending.getData();
		try {
			String rawData = new String(data, "utf-8");
			notifyResult(response, 0, rawData);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private void cancelPending()
	{
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, callbacks);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int sendRequest()
	{
		PendingResponse pending = new PendingResponse();
		requestId = NetworkClient.getInstance().sendRequest(
				ServiceConstants.SERVICE_URL + path, pending, null, callbacks,
				appContext);
		pendingRequests.put(this.requestId, pending);
		return this.requestId;
	}
	
	public RawDataRequest() {
		super();
	}

	public final int startRequest(Context context, String path,
			NdCallbackListener callBackListener) {
		appContext = context;
		this.path = path;
		this.listener = callBackListener;
		initCallbacks();
		DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
	}
}
