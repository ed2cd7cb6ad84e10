/*
 * Sends a user-name and password login request and turns its reply into a result code for the
 * caller's listener. login stores the credentials, context and listener and builds a fresh
 * CallbackChain whose three relays are bound to this task. It then calls sendLogin, which encodes
 * the parameters for service 98, sends them and records the returned id with its PendingResponse
 * buffer. checkCallerStack later takes an id, reads the buffer stored for it, parses it as a
 * JsonResponse and calls notifyResult with a code.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class LoginTask extends BaseRequest {
	private String userName;
	private String password;

	/**
	 * Maps each request id to the PendingResponse buffer given to sendRawRequest. The entry is
	 * removed once its response is handled.
	 */
	HashMap pendingRequests;

	/**
	 * Id returned by sendRawRequest for the latest send; each login call overwrites it, so it
	 * tracks only the most recent request.
	 */
	int requestId;

	CallbackChain requestQueue;

	/**
	 * Last parsed reply; it is only replaced when a non-empty buffer is parsed, so the empty-body
	 * path passes whatever was stored before, initially null.
	 */
	JsonResponse response;

	public LoginTask() {
		super();
		pendingRequests = new HashMap();
	}

	private void cancelPendingRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Handles the response stored for the given request id and reports the result.
	void checkCallerStack(int id) {
		PendingResponse data = (PendingResponse) pendingRequests.get(id);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An absent or zero-length body is reported as code -3 without any parsing.
		if ((data.getData() == null) || (data.getData().length == 0)) {
			notifyResult(response, -3, null);
		} else {
			response = new JsonResponse(data.getData());
			if (!response.isValid()) {
				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response, -3, null);
			} else {
				// Code 0 reports the body's ErrorCode (0 if missing), so a reply with code 0 and
				// ErrorCode 5 reports 5; code 2 also clears the login state; any other code is
				// passed on unchanged.
				int code = response.getCode();
				switch (code) {
				case 0:
					DebugLog.debug(tag, "success request data!", context);
					code = response.getJson().optInt("ErrorCode", 0);
					notifyResult(response, code, null);
					break;
				default:
					DebugLog.error(tag, "this error code is " + code, context);
					notifyResult(response, code, null);
					break;
				case 2:
					DebugLog.error(tag, "this error code is " + code, context);
					// Clearing the flag and token here means ClientState holds no session by the
					// time the listener is notified.
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					notifyResult(response, code, null);
					break;
				}
			}
		}
	}

	private int sendLogin() {
		PendingResponse testData = new PendingResponse();

		NetworkClient.getInstance();
		UrlProvider.getInstance();
		// Service 98 is also the command number given to the encoder, with 2 as its first
		// argument.
		String url = UrlProvider.getUrl(98,
				ServiceConstants.cipherC);
		RequestEncoder encoder = new RequestEncoder(
				(byte) 2, (short) 98,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams reqParams = new RequestParams();
		reqParams.addParam("UserName", userName);
		reqParams.addParam("Password", password);
		// The returned id keys testData in pendingRequests, so checkCallerStack can find the
		// buffer that belongs to this request.
		requestId = NetworkClient.sendRawRequest(url, encoder
				.encode(reqParams), testData, null, requestQueue, context);
		pendingRequests.put(requestId, testData);
		return requestId;
	}

	private HashMap buildLoginParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams reqParams = new RequestParams();
		reqParams.addParam("UserName", userName);
		reqParams.addParam("Password", password);
		return reqParams;
	}
	
	/**
	 * Produces the same encoded body that sendLogin sends, without sending it.
	 */
	private byte[] buildLoginBody() {
		RequestEncoder encoder = new RequestEncoder(
				(byte) 2, (short) 98,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams reqParams = new RequestParams();
		reqParams.addParam("UserName", userName);
		reqParams.addParam("Password", password);
		return encoder.encode(reqParams);
	}

	public final int login(String userName, String password, Context context,
			NdCallbackListener responseListener) {
		this.userName = userName;
		this.password = password;
		this.context = context;
		listener = responseListener;
		
		// A new chain for each call, so relays from an earlier login are not reused for this one.
		requestQueue = new CallbackChain();
		requestQueue.setSuccessListener(new SessionDoneRelayA(this));
		requestQueue.setErrorListener(new ErrorRelayA(this));
		requestQueue.setProgressListener(new StatusRelayA(this));
		DebugLog.debug(tag, "begin request data!", context);
		return sendLogin();
	}

	/**
	 * Same listener setup as in login, without sending anything.
	 */
	private void setupRequestListeners() {
		requestQueue = new CallbackChain();
		requestQueue.setSuccessListener(new SessionDoneRelayA(this));
		requestQueue.setErrorListener(new ErrorRelayA(this));
		requestQueue.setProgressListener(new StatusRelayA(this));
	}

}
