/*
 * Sends a fee value to protocol 206 and turns the server's JSON reply into a result for the
 * listener. sendRequest stores the fee, context and listener, wires a CallbackChain whose
 * listeners hold this request, and then sendFeeRequest posts the encoded body. Each
 * PendingResponse is kept in pendingRequests under the request id it was sent with. When a
 * response is handled, its data is parsed and the result code selects what is reported: Content
 * and Gateway on success, or a session reset for code 2.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class FeeRequest extends BaseRequest {

	public FeeRequest() {
		pendingRequests = new HashMap();
	}

	/**
	 * The fields must be set before initCallbacks and sendFeeRequest run, because the encoder
	 * reads context and fee, and the callbacks report to listener. Returns the id assigned by the
	 * network client.
	 */
	private int sendRequest(String fee, Context context, NdCallbackListener listener) {
		this.fee = fee;
		this.context = context;
		this.listener = listener;

		initCallbacks();
		DebugLog.debug(tag, "begin request data!", context);

		return sendFeeRequest();
	}

	/**
	 * A new chain is built for each send, and its success, fail and timeout listeners each hold a
	 * reference to this request.
	 */
	private void initCallbacks() {
		callback = new CallbackChain();
		callback.setSuccessListener(new ResultListener15(this));
		callback.setFailListener(new ErrorListener15(this));
		callback.setTimeoutListener(new StatusListener15(this));
	}

	/**
	 * Static entry point for listener classes, which passes the response id on to
	 * checkCallerStack.
	 */
	static void handleResponse(FeeRequest request, int id) {
		request.checkCallerStack(id);
	}

	private void cancelRequest() {
		try {
			NetworkClient networkclient = NetworkClient.getInstance();
			networkclient.bindHandler(requestId, callback);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Looks up the pending response for the given id, calls bindHandler with this request's id and
	 * callback, and removes this request's pending entry. Any exception thrown there is printed
	 * and ignored, and parsing continues.
	 */
	private void checkCallerStack(int id) {
		PendingResponse pending = (PendingResponse) this.pendingRequests
				.get(Integer.valueOf(id));
		try {
			NetworkClient
					.getInstance()
					.bindHandler(this.requestId, this.callback);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Missing or zero-length data is reported as -3 without building a new JsonResponse.
		if ((pending.getData() == null)
				|| (pending.getData().length == 0)) {
			notifyResult(this.response, -3, null);
			return;
		}
		// The parsed response replaces the field, so later reads of response see this reply.
		this.response = new JsonResponse(pending.getData());
		if (!this.response.isValid()) {
			DebugLog.error(this.tag, "Invalid data!", this.context);
			notifyResult(this.response, -3, null);
			return;
		}
		// Dispatch on the server result code: 0 reports success with data, 2 clears the login
		// state first, and every other code is passed through with no data.
		int errorType = this.response.getResultCode();
		switch (errorType) {
		case 0:
			DebugLog.debug(this.tag, "success request data!", this.context);
			String gateway = this.response.getString("Gateway");
			String content = this.response.getString("Content");
			// The array order is Content first and Gateway second, so a receiver reading index 0
			// gets the content.
			notifyResult(this.response, errorType, new String[] { content,
					gateway });
			return;

		case 2:
			DebugLog.error(this.tag, "this error code is " + errorType,
					this.context);
			// Both the shared login flag and the session token are cleared before the listener
			// hears code 2.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(this.response, errorType, null);
			return;
		default:
			DebugLog.error(this.tag, "this error code is " + errorType,
					this.context);
			notifyResult(this.response, errorType, null);
			return;
		}

	}

	/**
	 * Builds the URL and the encoder from protocolId, puts a single Fee parameter, and sends the
	 * encoded bytes. The PendingResponse passed in receives the reply data that checkCallerStack
	 * reads later.
	 */
	private int sendFeeRequest() {
		PendingResponse pending = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(protocolId,
				ServiceConstants.cipherF);
		RequestEncoder encoder = new RequestEncoder(
				(byte) 2, protocolId, this.context);

		DebugLog.debug("TAG", "Set request parameters!", this.context);

		RequestParams params = new RequestParams();
		params.put("Fee", this.fee);

		byte[] body = encoder.encode(params);
		this.requestId = networkClient.sendRawRequest(url, body,
				pending, null, this.callback, this.context);
		// Keyed by the boxed request id, so the lookup in checkCallerStack has to use
		// Integer.valueOf of the same id.
		this.pendingRequests.put(Integer.valueOf(this.requestId), pending);
		return this.requestId;
	}

	private void notifyResult(int resultCode) {
		
		String gateway = this.response.getString("Gateway");
		String content = this.response.getString("Content");
		super.notifyResult(response, resultCode, new String[] { content, gateway });
	}
	
	/**
	 * Id of the most recent send, overwritten on each call to sendFeeRequest.
	 */
	int requestId;

	JsonResponse response;

	/**
	 * Maps a request id to its PendingResponse. An entry is added on send and removed when a
	 * response is handled.
	 */
	HashMap pendingRequests;

	CallbackChain callback;

	private String fee;

	/**
	 * Protocol number used both for the URL lookup and for the encoder header.
	 */
	private final short protocolId = 206;
	
	private byte[] getRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 2, protocolId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("Fee", fee);
		byte[] requestBuf = encoder.encode(params);
		return requestBuf;
	}

	private HashMap getRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("Fee", fee);
		return params;
	}
}
