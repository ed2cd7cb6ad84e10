/*
 * Requests help text with command 202 and reports it through notifyResult. sendRequest saves the
 * context and callback, builds the listener chain, posts the encoded request and stores a
 * PendingResponse in pending under the returned id. When that request completes, onRequestFinished
 * or checkCallerStack fetches the entry, rebinds the chain and drops the entry, then parses the
 * data as JSON and maps it to a result code for the caller's listener.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class HelpRequest extends BaseRequest {
	/**
	 * Id of the latest send; the completion paths use this field, not the callback's id, when
	 * rebinding and removing the entry.
	 */
	int requestId;
	JsonResponse response;
	CallbackChain listeners;
	/**
	 * Maps a request id to the PendingResponse that NetworkClient fills; an entry lives from the
	 * send until its result is handled.
	 */
	HashMap pending = new HashMap();

	public final int sendRequest(Context context, NdCallbackListener callback) {
		this.context = context;
		this.listener = callback;
		// Each call builds a fresh chain of connect, error-report and timeout listeners, replacing
		// any earlier chain.
		this.listeners = new CallbackChain();
		this.listeners.add(new ConnectListener(this));
		this.listeners.add(new ErrorReportListener(this));
		this.listeners.add(new TimeoutNotifier(this));
		DebugLog.debug(this.tag, "begin request data!", this.context);
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		// Command 202 selects both the help service URL and the encoded body, which carries no
		// parameters.
		this.requestId = NetworkClient.sendRawRequest(
				UrlProvider.getUrl(202, ServiceConstants.helpService), new RequestEncoder((byte) 0, (short) 202,
						this.context).encode(), pendingResponse, null, this.listeners, this.context);
		this.pending.put(Integer.valueOf(this.requestId), pendingResponse);
		return this.requestId;
	}

	private void initListeners() {
		this.listeners = new CallbackChain();
		this.listeners.add(new ConnectListener(this));
		this.listeners.add(new ErrorReportListener(this));
		this.listeners.add(new TimeoutNotifier(this));
	}

	// Lets the listener classes handle a finished request.
	static void onRequestFinished(HelpRequest request, int requestId) {
		// Looks up the entry by the completed id; if rebinding throws, the exception is printed
		// and parsing still goes ahead.
		PendingResponse pendingResponse = (PendingResponse) request.pending.get(Integer.valueOf(requestId));
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(request.requestId, request.listeners);
			request.pending.remove(Integer.valueOf(request.requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Missing or zero-length data reports -3 with the previous response, which is null if none
		// has been parsed yet.
		if ((pendingResponse.getData() == null) || (pendingResponse.getData().length == 0)) {
			request.notifyResult(request.response, -3, null);
			return;
		}
		request.response = new JsonResponse(pendingResponse.getData());
		if (!request.response.isValid()) {
			DebugLog.error(request.tag, "Invalid data!", request.context);
			request.notifyResult(request.response, -3, null);
			return;
		}
		// Code 0 passes the HelpText string as data; code 2 also clears loggedIn and the session
		// token; any other code is passed through with null data.
		int resultCode = request.response.getResultCode();
		switch (resultCode) {
		case 0:
			DebugLog.debug(request.tag, "success request data!", request.context);
			String helpText = request.response.getString("HelpText");
			request.notifyResult(request.response, resultCode, helpText);
			return;
		case 2:
			DebugLog.error(request.tag, "this error code is " + resultCode, request.context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			request.notifyResult(request.response, resultCode, null);
			return;
		default:
			DebugLog.error(request.tag, "this error code is " + resultCode, request.context);
			request.notifyResult(request.response, resultCode, null);
		}
	}

	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, this.listeners);
			this.pending.remove(Integer.valueOf(this.requestId));
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Instance form of onRequestFinished, with the same steps and the same result codes.
	 */
	private void checkCallerStack(int requestId) {
		PendingResponse pendingResponse = (PendingResponse) this.pending.get(Integer.valueOf(requestId));
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, this.listeners);
			this.pending.remove(Integer.valueOf(this.requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if ((pendingResponse.getData() == null) || (pendingResponse.getData().length == 0)) {
			notifyResult(this.response, -3, null);
			return;
		}
		// The loop body runs once: valid data breaks out, and invalid data reports -3 and returns.
		while (true) {
			this.response = new JsonResponse(pendingResponse.getData());
			if (this.response.isValid()) {
				break;
			}
			DebugLog.error(this.tag, "Invalid data!", this.context);
			notifyResult(this.response, -3, null);
			return;
		}
		int i = this.response.getResultCode();
		switch (i) {
		case 0:
			DebugLog.debug(this.tag, "success request data!", this.context);
			String str = this.response.getString("HelpText");
			notifyResult(this.response, 0, str);
			return;
		case 2:
			DebugLog.error(this.tag, "this error code is " + i, this.context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(this.response, 2, null);
			return;
		default:
			DebugLog.error(this.tag, "this error code is " + i, this.context);
			notifyResult(this.response, i, null);
		}
	}

	/**
	 * Repeats the command-202 send with the existing listener chain; requestId moves to the new
	 * id, so callbacks for the old id no longer match.
	 */
	private int resendRequest() {
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		this.requestId = NetworkClient.sendRawRequest(
				UrlProvider.getUrl(202, ServiceConstants.helpService), new RequestEncoder((byte) 0, (short) 202,
						this.context).encode(), pendingResponse, null, this.listeners, this.context);
		this.pending.put(Integer.valueOf(this.requestId), pendingResponse);
		return this.requestId;
	}

	/**
	 * Reports the HelpText field of the current response under the given code.
	 */
	private void showHelpText(int i) {
		String str = response.getString("HelpText");
		notifyResult(response, i, str);
	}

	private byte[] buildRequestData() {
		return new RequestEncoder((byte) 0, (short) 202, context).encode();
	}
}
