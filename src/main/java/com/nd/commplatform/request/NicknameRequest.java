/*
 * Sends a nickname change to the server and handles its reply. changeNickname stores the name,
 * context and listener, installs a CallbackChain whose listeners are built around this object,
 * encodes the NickName parameter, sends it and files a PendingResponse under the returned id. When
 * the reply arrives, checkCallerStack parses the pending data as a JsonResponse and reports the
 * server code through notifyResult. Code 0 also copies the name into ClientState, and code 2
 * clears the login flag and session token.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class NicknameRequest extends BaseRequest {
	
	/**
	 * Sent as the NickName parameter; copied into ClientState.nickName only when the server
	 * answers with code 0.
	 */
	String nickName;
	/**
	 * Maps the boxed request id to the PendingResponse for its reply. The entry is removed once the
	 * reply is handled.
	 */
	HashMap pendingRequests = new HashMap();
	/**
	 * Handed to NetworkClient with each send; changeNickname replaces it with a fresh chain on
	 * every call.
	 */
	CallbackChain listeners;
	/**
	 * Id returned by the latest send; checkCallerStack rebinds and removes the pending entry under
	 * this id.
	 */
	int requestId;
	/**
	 * When the reply body is empty, notifyResult receives whatever this held before (null on the
	 * first request), because that path does not reassign it.
	 */
	JsonResponse response;
	
	/**
	 * Any exception from binding or removal is printed and swallowed. remove(requestId) autoboxes
	 * to Integer, matching the keys put after each send.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Called by the done listener once the response for the request has arrived.
	static void access$4200(NicknameRequest request, int requestId) {
		request.checkCallerStack(requestId);
	}

	/**
	 * The pending entry is read before it is removed, so the lookup must come first. An empty body
	 * or a failed validity check gives -3, and otherwise the server code is passed on.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pending = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A null array and a zero-length array both count as no reply and give result -3.
		if (pending.getData() == null || pending.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		else {
			
			response = new JsonResponse(pending.getData());
			// On a failed check the new JsonResponse is still stored in response and passed to
			// notifyResult with -3.
			if (response.isValid()==false) {
				DebugLog.error(tag, "Invalid data!", context);
				
				notifyResult(response, -3, null);
				return;
				
			}
			else {
				
			
			int status = response.getCode();
			switch (status) {
			case 0:{
					
					DebugLog.debug(tag, "success request data!", context);
					
					// Only code 0 updates the cached nickname; every other code leaves
					// ClientState.nickName as it was.
					ClientState.nickName = nickName;
					
					break;
				}
			case 2:{
					

					DebugLog.error(tag, "this error code is " + status, context);
					// The session is cleared before notifyResult runs, so the caller's listener
					// already sees the logged-out state.
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;

					
					break;
				}
			
			default:{
			
					DebugLog.error(tag, "this error code is " + status, context);
					
					break;
				}
			}
			// Every reply that passes the validity check reaches the caller with its own code as
			// the result and null data, because each case breaks to here.
			notifyResult(response, status, null);
			return;
			}
		}
	}

	
	/**
	 * Performs the same listener setup that changeNickname does inline, passing this object to
	 * each listener.
	 */
	private void initListeners() {
		listeners = new CallbackChain();
		
		listeners.setProgressListener(new NicknameChangeDoneListener(this));
		
		listeners.setSuccessListener(new NicknameChangeStatusListener(this));
		listeners.setErrorListener(new NicknameChangeErrorListener(this));
	}
	
	/**
	 * Uses getUrl(4, cipher) and an encoder of (0, 4), the same values changeNickname uses. The
	 * PendingResponse is stored under the returned id so that checkCallerStack can find the reply.
	 */
	private int sendRequest() {
		PendingResponse pending = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(4, ServiceConstants.cipher);
		RequestEncoder encoder = new RequestEncoder((byte)0, (short)4, context);
		
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params;
		params = new RequestParams();
		params.put("NickName", nickName);
		byte[] requestData = encoder.encode(params);
		
		requestId = NetworkClient.sendRawRequest(url, requestData, pending, null, listeners, context);
		
		pendingRequests.put(requestId, pending);
		return requestId;
	}
	
	/**
	 * Encodes the NickName parameter with the same encoder settings as sendRequest without sending
	 * anything.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder encoder;
		
		encoder = new RequestEncoder((byte)0, (short)4, context);
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params;
		params = new RequestParams();
		params.put("NickName", nickName);
		
		byte[] requestData = encoder.encode(params);
		return requestData;
	}
	
	/**
	 * Returns the unencoded RequestParams, which is assignable to HashMap, holding only NickName.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params;
		params = new RequestParams();
		params.put("NickName", nickName);
		return params;
	}
	
	/**
	 * Entry point that returns the new request id at once; the caller's listener is reached later
	 * through notifyResult once the reply is handled.
	 */
	public final int changeNickname(String nickName,Context context, NdCallbackListener listener) {
		
		this.nickName = nickName;
		this.context = context;
		this.listener = listener;
		
		// Building a new chain on every call means no chain from an earlier call is reused.
		listeners = new CallbackChain();
		
		listeners.setProgressListener(new NicknameChangeDoneListener(this));
		
		listeners.setSuccessListener(new NicknameChangeStatusListener(this));
		listeners.setErrorListener(new NicknameChangeErrorListener(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse pending = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(4, ServiceConstants.cipher);
		RequestEncoder encoder = new RequestEncoder((byte)0, (short)4, this.context);
		
		
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params;
		params = new RequestParams();
		params.put("NickName", this.nickName);
		byte[] requestData = encoder.encode(params);
		
		requestId = NetworkClient.sendRawRequest(url, requestData, pending, null, listeners, this.context);
		
		// The key is the autoboxed id, the same form that checkCallerStack uses for its get and
		// remove.
		pendingRequests.put(requestId, pending);
		return requestId;
	}
}
