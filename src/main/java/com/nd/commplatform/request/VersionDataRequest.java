/*
 * Fetches the update URL and gives the listener a map whose "ver" and "data" keys hold the Ver and
 * Data fields of the JSON reply. startRequest stores the context and listener, builds the callback
 * chain and sends. checkCallerStack later finds the PendingResponse by request id, removes it,
 * decodes the body as UTF-8 and parses it.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionDataRequest extends BaseRequest {

	private Context appContext;

	JsonResponse response;
	
	int requestId;
	CallbackChain callbacks;
	HashMap pendingRequests = new HashMap();
	
	private void initCallbacks()
	{
		callbacks = new CallbackChain();
		callbacks.setSuccessListener(new SessionDoneRelayE(this));
		callbacks.setErrorListener(new ErrorRelayE(this));
		callbacks.setProgressListener(new StatusRelayE(this));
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
		// A missing or empty body reports -3 before any decoding.
		if (pending.getData() == null || pending.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		byte[] data = pending.getData();
		try {
			String rawData = new String(data, "utf-8");
			// Text that is not a JSON object throws JSONException, which is reported as -3 like an
			// empty body.
			JSONObject json = new JSONObject(rawData);
			String ver = getJsonString(json, "Ver");
			String body = getJsonString(json, "Data");
			// Missing fields do not fail the request; they appear in the map as null values with
			// code 0.
			HashMap map = new HashMap();
			map.put("ver", ver);
			map.put("data", body);
			notifyResult(response, 0, map);
		} catch (JSONException e) {
			e.printStackTrace();
			notifyResult(response, -3, null);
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

	/**
	 * Returns null for a null object, an absent key or a JSON null, and also when getString
	 * throws. For example, {"Ver":"2"} yields "2" for Ver and null for Data.
	 */
	private static String getJsonString(JSONObject json, String key) {
		String value = null;
		if (json == null || json.isNull(key)) {
		} else {
			try {
				value = json.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	private int sendRequest()
	{
		PendingResponse pending = new PendingResponse();
		requestId = NetworkClient.getInstance().sendRequest(
				ServiceConstants.UPDATE_URL, pending, null, callbacks,
				appContext);
		pendingRequests.put(this.requestId, pending);
		return this.requestId;
	}
	
	public VersionDataRequest() {
		super();
	}

	public final int startRequest(Context context,
			NdCallbackListener callBackListener) {
		appContext = context;
		this.listener = callBackListener;
		initCallbacks();
		DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
	}
}
