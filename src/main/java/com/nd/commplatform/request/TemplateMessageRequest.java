/*
 * Sends a template message (command 407) whose body is JSON holding a template id and a map of
 * named parameters. It is encoded with a type-1 RequestEncoder rather than the key-value parameter
 * form. request stores the id and map, builds the listener chain, turns them into UTF-8 JSON via
 * buildRequestBody, sends it and files the PendingResponse under the returned id. checkCallerStack
 * later looks that entry up, validates the reply and passes its result code on with no data.
 * Result 2 also clears the shared login state.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMessageRequest extends BaseRequest {
	// 请求参数
	private int templateId;
	/**
	 * Expected to hold String keys and String values; buildRequestBody casts each entry to String.
	 */
	private HashMap params;
	HashMap pendingRequests;
	CallbackChain listeners;
	JsonResponse response;
	int requestId;
	private final short commandId = 407;

	public TemplateMessageRequest() {
		pendingRequests = new HashMap();
	}

	private void initListeners() {
		listeners = new CallbackChain();
		listeners.addListener(new TemplateMessageProgressListener(this));
		listeners.addListener(new TemplateMessageErrorListener(this));
		listeners.addListener(new TemplateMessageSuccessListener(this));
	}

	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing, empty or invalid reply data yields -3; otherwise the reply's result code goes to
	 * the listener with null data.
	 */
	void checkCallerStack(int result) {
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(result);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pendingResponse.getData() == null
				|| pendingResponse.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		response = new JsonResponse(pendingResponse.getData());
		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}
		int resultCode = response.getResultCode();
		switch (resultCode) {
		case 0: {
			DebugLog.debug(tag, "success request data!", context);
			notifyResult(response, resultCode, null);
			break;
		}

		case 2: {
			DebugLog.error(tag, "this error code is " + resultCode,
					context);
			// Result 2 clears the shared login flag and session token before the listener is
			// notified.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(response, resultCode, null);
			break;
		}

		default: {
			DebugLog.error(tag, "this error code is " + resultCode,
					context);
			notifyResult(response, resultCode, null);
			break;
		}
		}
	}

	/**
	 * params is stored by reference, so a later sendRequest or buildRequestBytes serialises the
	 * map as it is at that time.
	 */
	public final int request(Context context, int templateId, HashMap params,
			NdCallbackListener listener) {
		this.context = context;
		this.templateId = templateId;
		this.params = params;
		this.listener = listener;
		initListeners();
		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse pendingReponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String urlStr = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherH);
		// Encoder type 1 is paired with encodeBody and a raw JSON body.
		RequestEncoder requestEncoder = new RequestEncoder((byte) 1,
				commandId, this.context);

		requestId = NetworkClient.sendRawRequest(urlStr, requestEncoder
				.encodeBody(this.buildRequestBody()), pendingReponse, null,
				listeners, this.context);
		pendingRequests.put(requestId, pendingReponse);
		return requestId;
	}

	private int sendRequest() {
		PendingResponse pendingReponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String urlStr = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherH);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 1,
				commandId, context);

		requestId = NetworkClient.sendRawRequest(urlStr, requestEncoder
				.encodeBody(this.buildRequestBody()), pendingReponse, null,
				listeners, context);
		pendingRequests.put(requestId, pendingReponse);
		return requestId;
	}

	private byte[] buildRequestBytes() {
		return new RequestEncoder((byte) 1,
				commandId, this.context).encodeBody(this.buildRequestBody());
	}

	/**
	 * Builds {"TemplateId":id,"ParamList":{...}} as UTF-8 bytes. For example, id 5 with
	 * {"level":"3","x":""} gives {"TemplateId":5,"ParamList":{"level":"3"}}.
	 */
	private byte[] buildRequestBody() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		try {
			JSONObject json = new JSONObject();
			// TemplateId
			json.put("TemplateId", this.templateId);

			// ParamList
			JSONObject paramList = new JSONObject();
			Set<Entry<String, String>> entries = params.entrySet();
			Iterator<Entry<String, String>> iterator = entries.iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String value = entry.getValue();
				// Entries whose key or value is null or empty are dropped rather than sent as
				// empty strings.
				if ( !(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)))
					paramList.put((String) entry.getKey(), (String) entry
							.getValue());
			}
			json.put("ParamList", paramList);

			// json is created ,convert to body
			String s = json.toString();
			if (s.length() > 0)
				return s.getBytes("utf-8");

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached when building or encoding fails; the empty array is still passed to encodeBody
		// and sent like any other body.
		return new byte[0];

	}

}
