/*
 * Sends a text message to a friend (command 411) and reports the server's message id to the
 * caller's listener. request stores FriendUin and Content and builds a CallbackChain. It encodes
 * both as parameters with a type-0 RequestEncoder, sends them and files the PendingResponse under
 * the returned id. checkCallerStack later fetches that entry by id, parses it as JSON and passes
 * the result code on. Success carries the MsgId string, and result 2 also clears the shared login
 * state.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class SendMessageRequest extends BaseRequest {
	// 请求参数
	private String friendUin;
	private String content;
	/**
	 * Request id to PendingResponse; an entry is added per send and removed by id in
	 * checkCallerStack or cancelRequest.
	 */
	HashMap pendingRequests;
	CallbackChain listeners;
	JsonResponse response;
	int requestId;
	private final short commandId = 411;

	public SendMessageRequest() {
		pendingRequests = new HashMap();
	}

	/**
	 * A new chain of progress, error and success listeners replaces any earlier one on each
	 * request.
	 */
	private void initListeners() {
		listeners = new CallbackChain();
		listeners.addListener(new SendMessageProgressListener(this));
		listeners.addListener(new SendMessageErrorListener(this));
		listeners.addListener(new SendMessageSuccessListener(this));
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
	 * Missing or empty reply bytes, or a reply failing isValid, yield -3 with null data. Otherwise
	 * the result code is forwarded, with MsgId as data only when the code is 0.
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
			// MsgId is forwarded as the raw string from the reply, without parsing.
			String msgId = response.getValue("MsgId");
			notifyResult(response, resultCode, msgId);
			break;
		}

		case 2: {
			DebugLog.error(tag, "this error code is " + resultCode,
					context);
			// Clears ClientState.loggedIn and sessionToken before notifying, so the listener
			// already observes the logged-out state.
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
	 * Parameters are kept in fields so sendRequest, buildRequestBytes and buildParams can rebuild
	 * the same request later; the return value is the request id, not the reply.
	 */
	public final int request(String friendUin, String content,
			Context context, NdCallbackListener listener) {
		this.friendUin = friendUin;
		this.content = content;
		this.context = context;
		this.listener = listener;
		initListeners();
		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse pendingReponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String urlStr = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherH);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, this.context);

		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		// Both values are added as given; nothing here filters null or empty strings.
		params.addParam("FriendUin", this.friendUin);
		params.addParam("Content", this.content);

		requestId = NetworkClient.sendRawRequest(urlStr,
				requestEncoder.encodeParams(params), pendingReponse, null, listeners,
				this.context);
		// Stored after sending, keyed by the id that checkCallerStack later receives.
		pendingRequests.put(requestId, pendingReponse);
		return requestId;
	}

	/**
	 * Resends the stored friendUin and content through the existing listener chain.
	 */
	private int sendRequest() {
		PendingResponse pendingReponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String urlStr = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherH);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.addParam("FriendUin", this.friendUin);
		params.addParam("Content", this.content);

		requestId = NetworkClient.sendRawRequest(urlStr,
				requestEncoder.encodeParams(params), pendingReponse, null, listeners,
				context);
		pendingRequests.put(requestId, pendingReponse);
		return requestId;
	}

	/**
	 * Forwards MsgId from the already parsed response with a caller-chosen result code; response
	 * must be set first.
	 */
	private void notifyMsgId(int result) {
		String msgId = response.getValue("MsgId");
		notifyResult(response, result, msgId);
	}

	/**
	 * Yields the same encoded bytes that request sends, without sending them.
	 */
	private byte[] buildRequestBytes() {
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("FriendUin", this.friendUin);
		params.addParam("Content", this.content);
		return requestEncoder.encodeParams(params);
	}

	/**
	 * Returns the RequestParams as a HashMap holding FriendUin and Content.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.addParam("FriendUin", this.friendUin);
		params.addParam("Content", this.content);

		return params;
	}

}
