/*
 * Asks the server (command 405) for message counts and delivers them to the caller's listener as a
 * two-element int array. request builds the callback chain and sends a parameterless body from
 * RequestEncoder.encode to the command's URL. It then files the PendingResponse under the returned
 * id. checkCallerStack later fetches that response by id and validates its JSON. On result 0 it
 * reads NewMsgCount and NewSysMsgCount; other codes are passed on with no data.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class MessageCountRequest extends BaseRequest {
	/**
	 * Request id to PendingResponse; an entry is added per send and removed by id in
	 * checkCallerStack or cancelRequest.
	 */
	HashMap pendingRequests;
	CallbackChain listeners;
	JsonResponse response;
	/**
	 * Only the latest send's id is kept; each send overwrites it.
	 */
	int requestId;
	private final short commandId = 405;

	public MessageCountRequest() {
		pendingRequests = new HashMap();
	}

	private void initListeners() {
		listeners = new CallbackChain();
		listeners.addListener(new MessageCountProgressListener(this));
		listeners.addListener(new MessageCountErrorListener(this));
		listeners.addListener(new MessageCountSuccessListener(this));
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
	 * On success the listener gets int[]{newMsgCount, newSysMsgCount}, with blank or missing
	 * values counted as 0. For example, NewMsgCount "3" and no NewSysMsgCount give {3, 0}.
	 * Missing, empty or invalid reply data reports -3.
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
			String newMsgCountStr = response.getValue("NewMsgCount");
			// trim makes whitespace-only values count as 0; a non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			if (newMsgCountStr == null || newMsgCountStr.trim().equals(""))
				newMsgCountStr = "0";
			String newSysMsgCountStr = response.getValue("NewSysMsgCount");
			if (newSysMsgCountStr == null
					|| newSysMsgCountStr.trim().equals(""))
				newSysMsgCountStr = "0";
			notifyResult(response, resultCode, new int[] {
					Integer.parseInt(newMsgCountStr),
					Integer.parseInt(newSysMsgCountStr) });
			DebugLog.debug(tag, "success request data!", context);
			break;
		}

		// Result 2 is only logged and forwarded here; ClientState is left unchanged.
		case 2: {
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
	 * Takes no request parameters; only context and listener are stored before sending.
	 */
	public final int request(Context context, NdCallbackListener listener) {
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

		// encode() builds the body with no parameter list.
		requestId = NetworkClient.sendRawRequest(urlStr, requestEncoder
				.encode(), pendingreponse, null, listeners,
				this.context);
		pendingRequests.put(requestId, pendingreponse);
		return requestId;
	}

	/**
	 * Resends using the stored context and the existing listener chain.
	 */
	private int sendRequest() {
		PendingResponse pendingreponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String urlStr = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherH);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, context);

		requestId = NetworkClient.sendRawRequest(urlStr, requestEncoder
				.encode(), pendingreponse, null, listeners, context);
		pendingRequests.put(requestId, pendingreponse);
		return requestId;
	}

	/**
	 * Same count extraction as the success branch but with a caller-chosen result code; response
	 * must already hold a parsed reply.
	 */
	private void notifyCounts(int result) {

		String newMsgCountStr = response.getValue("NewMsgCount");
		if (newMsgCountStr == null || newMsgCountStr.trim().equals(""))
			newMsgCountStr = "0";
		String newSysMsgCountStr = response.getValue("NewSysMsgCount");
		if (newSysMsgCountStr == null || newSysMsgCountStr.trim().equals(""))
			newSysMsgCountStr = "0";
		notifyResult(response, result, new int[] {
				Integer.parseInt(newMsgCountStr),
				Integer.parseInt(newSysMsgCountStr) });
	}

	private byte[] buildRequestBytes() {
		return new RequestEncoder((byte) 0,
				commandId, this.context).encode();
	}

}
