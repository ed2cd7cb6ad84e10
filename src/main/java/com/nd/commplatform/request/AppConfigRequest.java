/*
 * Sends command 406 with a single AppId parameter and turns the server's reply into a result code
 * for the caller's listener. request stores the arguments and builds a fresh CallbackChain. It
 * encodes AppId with a type-0 RequestEncoder, sends it to the command's URL and records the
 * PendingResponse under the returned request id. checkCallerStack later looks that PendingResponse
 * up by id, parses its bytes as a JsonResponse and maps the result code to a notifyResult call.
 * pendingRequests, requestId and response are the state shared between these steps, and
 * checkCallerStack relies on the entry that request stored.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class AppConfigRequest extends BaseRequest {
	private int appId;
	/**
	 * Maps each request id returned by NetworkClient.sendRawRequest to the PendingResponse that
	 * receives the reply bytes; the map is raw, so int ids are autoboxed to Integer keys.
	 */
	HashMap pendingRequests;
	/**
	 * The same chain is handed to sendRawRequest and later to bindHandler.
	 */
	CallbackChain listeners;
	JsonResponse response;
	/**
	 * Id of the most recent send; each request or sendRequest call overwrites it, so only the
	 * latest id is kept.
	 */
	int requestId;
	/**
	 * Passed both to UrlProvider.getUrl to pick the URL and to RequestEncoder for the body.
	 */
	private final short commandId = 406;

	public AppConfigRequest() {
		pendingRequests = new HashMap();
	}

	/**
	 * Listeners are added in the order progress, error, success, and each call replaces any
	 * earlier chain.
	 */
	private void initListeners() {
		listeners = new CallbackChain();
		listeners.addListener(new AppConfigProgressListener(this));
		listeners.addListener(new AppConfigErrorListener(this));
		listeners.addListener(new AppConfigSuccessListener(this));
	}

	/**
	 * Hands the current chain to bindHandler for the latest requestId and drops that id's pending
	 * entry; any exception is printed and swallowed.
	 */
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
	 * Called with a request id. Missing or empty reply data and replies that fail isValid both
	 * report -3. Otherwise the server's code is passed through unchanged, so 406001 reaches the
	 * listener as 406001.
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
		// Every branch forwards resultCode with null data; they differ only in log level and, for
		// 2, in clearing the login state.
		switch (resultCode) {
		case 0: {
			DebugLog.debug(tag, "success request data!", context);
			notifyResult(response, resultCode, null);
			break;
		}

		case 2: {
			DebugLog.error(tag, "this error code is " + resultCode,
					context);
			// Result 2 clears the shared ClientState login flag and session token before the
			// listener is told, so anything it triggers sees the logged-out state.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(response, resultCode, null);
			break;
		}

		case 406001:
		case 406002: {
			DebugLog.error(tag, "this error code is " + resultCode,
					context);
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
	 * Returns the id from sendRawRequest; the reply itself arrives later through the listener
	 * chain.
	 */
	public final int request(int appId, Context context,
			NdCallbackListener listener) {
		this.appId = appId;
		this.context = context;
		this.listener = listener;
		initListeners();
		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse pendingreponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String urlStr = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherH);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, this.context);

		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		// The app id is sent as decimal text, so 1001 becomes "1001".
		params.addParam("AppId", String.valueOf(this.appId));

		requestId = NetworkClient.sendRawRequest(urlStr,
				requestEncoder.encodeParams(params), pendingreponse, null, listeners,
				this.context);
		// Stored under its id after sending so checkCallerStack can find the buffer the network
		// layer fills.
		pendingRequests.put(requestId, pendingreponse);
		return requestId;
	}

	/**
	 * Repeats the send part of request with the stored appId, context and listeners, without
	 * rebuilding the chain.
	 */
	private int sendRequest() {
		PendingResponse pendingreponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String urlStr = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherH);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.addParam("AppId", String.valueOf(this.appId));

		requestId = NetworkClient.sendRawRequest(urlStr,
				requestEncoder.encodeParams(params), pendingreponse, null, listeners,
				context);
		pendingRequests.put(requestId, pendingreponse);
		return requestId;
	}

	/**
	 * Yields the same encoded body that request sends, without sending it.
	 */
	private byte[] buildRequestBytes() {
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("AppId", String.valueOf(appId));
		return requestEncoder.encodeParams(params);
	}

	/**
	 * RequestParams is returned as a HashMap, so it is a HashMap subtype; it holds only AppId.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.addParam("AppId", String.valueOf(appId));

		return params;
	}

}
