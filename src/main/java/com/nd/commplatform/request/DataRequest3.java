/*
 * Sends one request, built with the code 40, through the shared network client and reports its
 * reply to the caller's listener. request stores the context and listener, wires a CallbackChain
 * whose success, error and failure listeners point back at this object, posts the encoded body,
 * and files the PendingResponse buffer under the returned id. handleResponse takes an id, reads
 * that buffer, parses it as JSON and passes the server result code to notifyResult, with -3 for
 * empty or invalid data. Result code 2 also clears the static login state in ClientState.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class DataRequest3 extends BaseRequest {
	int requestId;
	JsonResponse response;
	CallbackChain callbackHandler;
	/**
	 * Request id to the PendingResponse buffer the network client fills; the entry is dropped once
	 * its reply is handled.
	 */
	HashMap pendingRequests = new HashMap();
	private final short timeout = 40;

	/**
	 * Binds the callback chain to the current requestId in the network client and drops that id's
	 * pending buffer; any exception is printed and swallowed.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, callbackHandler);
			pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] buildRequestData() {
		return new RequestEncoder((byte) 0, (short) 40, this.context).encode();
	}

	static void handleResponse(DataRequest3 request, int paramInt) {
		request.checkCallerStack(paramInt);
	}

	/**
	 * Fetches the buffer stored under the given id, then unbinds and removes the entry for the
	 * current requestId before reading the data.
	 */
	private void checkCallerStack(int paramInt) {
		PendingResponse localResponseData = (PendingResponse) this.pendingRequests
				.get(paramInt);
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, callbackHandler);
			pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		// Missing or zero-length data skips parsing and reports -3 with the response field as it
		// stands, which is still null if no earlier reply was parsed.
		if ((localResponseData.getData() != null)
				&& (localResponseData.getData().length != 0)) {
			this.response = new JsonResponse(localResponseData.getData());
			if (!this.response.isValid()) {
				DebugLog.error(this.tag, "Invalid data!", this.context);
				notifyResult(this.response, -3, null);
				return;
			}
			int i = this.response.getResultCode();
			// Every code, 0 included, reaches notifyResult below; the switch only picks the log
			// line and, for code 2, the login reset.
			switch (i) {
			case 0:
				DebugLog.debug(this.tag, "success request data!", this.context);
				break;
			case 2:
				// result code 2 clears the stored login state
				DebugLog.error(this.tag, "this error code is " + i,
						this.context);
				ClientState.loggedIn = false;
				ClientState.sessionToken = null;
				break;
			default:
				DebugLog.error(this.tag, "this error code is " + i,
						this.context);
			}
			notifyResult(this.response, i, null);
			return;
		}
		notifyResult(this.response, -3, null);
	}

	private void initHandlers() {
		this.callbackHandler = new CallbackChain();
		this.callbackHandler.setSuccessListener(new TaskFResponseListener(this));
		this.callbackHandler.setErrorListener(new TaskFErrorListener(this));
		this.callbackHandler.setFailListener(new TaskFFailureListener(this));
	}

	private int sendRequest() {
		PendingResponse localResponseData = new PendingResponse();
		this.requestId = NetworkClient.getInstance().sendRawRequest(
				UrlProvider.getUrl(40, ServiceConstants.cipherC),
				new RequestEncoder((byte) 0, (short) 40, this.context).encode(),
				localResponseData, null, this.callbackHandler, this.context);
		
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				localResponseData);
		return this.requestId;
	}

	/**
	 * Returns the id from sendRawRequest, which is also the pendingRequests key; when one instance
	 * is reused, requestId keeps only the latest id.
	 */
	public final int request(Context context,
			NdCallbackListener listener) {
		this.context = context;

		this.listener = listener;
		this.callbackHandler = new CallbackChain();
		this.callbackHandler.setSuccessListener(new TaskFResponseListener(this));
		this.callbackHandler.setErrorListener(new TaskFErrorListener(this));
		this.callbackHandler.setFailListener(new TaskFFailureListener(this));
		DebugLog.debug(this.tag, "begin request data!", context);
		PendingResponse localResponseData = new PendingResponse();
		this.requestId = NetworkClient.getInstance().sendRawRequest(
				UrlProvider.getUrl(40, ServiceConstants.cipherC),
				new RequestEncoder((byte) 0, (short) 40, this.context).encode(),
				localResponseData, null, this.callbackHandler, this.context);
		this.pendingRequests.put(Integer.valueOf(this.requestId),
				localResponseData);
		return this.requestId;
	}

}
