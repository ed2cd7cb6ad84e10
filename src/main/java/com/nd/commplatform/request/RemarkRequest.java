/*
 * Fetches the remark for one friend: requestRemark saves the friend's Uin, the context and the
 * callback, builds the listener chain, then encodes a FriendUin parameter for command 314 and
 * sends it, returning the request id. The reply buffer waits in pendingRequests under that id
 * until checkCallerStack parses it and passes the Remark string, or an error code with null, to
 * notifyResult. Result code 2 also clears ClientState's login flag and session token.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class RemarkRequest extends BaseRequest {
	
	int requestId;
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain listeners;
	private final short commandId = 314;
	/**
	 * Sent as the FriendUin parameter, so it must be assigned before sendRequest encodes the body.
	 */
	private String friendUin;
	
	
	private void initListeners() {
		listeners = new CallbackChain();
		listeners.setProgressListener(new NicknameRetryRequestDoneListener(this));
		listeners.setFailListener(new NicknameRetryRequestStatusListener(this));
		listeners.setErrorListener(new NicknameRetryRequestErrorListener(this));
	}

	// Handles the response stored for the given request.
	void checkCallerStack(int requestId) {
		// Looked up before the entry is removed below, keeping the reply bytes available for
		// parsing.
		PendingResponse pendingResponse = (PendingResponse)pendingRequests.get(requestId);
	
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception  e) {
			e.printStackTrace();
		}
		// -3 covers both an empty reply here and bytes that fail JSON validation just below.
		if (pendingResponse.getData() == null || pendingResponse.getData().length == 0) {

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
		case 0:/*成功*/
			DebugLog.debug(tag, "success request data!", context);
			notifySuccess(resultCode);
			break;
			
			
		case 2:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			// Code 2 resets shared ClientState, so code that reads it afterwards sees the client
			// as logged out with no session token.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(response, resultCode, null);
			break;

		default:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			notifyResult(response, resultCode, null);
			break;
		}
	}

	private void cancelRequest() {
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception  e) {
			e.printStackTrace();
		}
	}
	
	private void notifySuccess(int resultCode) {
		// The listener's payload is just the Remark string taken from the reply.
		String data = response.getString("Remark");
		notifyResult(response, resultCode, data);
	}
	
	private int sendRequest() {
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String cipherKey = UrlProvider.getUrl(commandId, ServiceConstants.cipherG);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		// FriendUin is the only parameter; buildRequestBody and buildRequestParams build the same
		// set, so a new parameter must be added in all three places.
		RequestParams params = new RequestParams();
		params.put("FriendUin", friendUin);


		byte[] data = requestEncoder.encode(params);
		// The requestId field is overwritten on each send, so cancelRequest acts only on the
		// latest request.
		requestId = client.sendRawRequest(cipherKey, data, pendingResponse, null, listeners, context);
		pendingRequests.put( requestId , pendingResponse );
		return requestId;
	}
	
	private byte[] buildRequestBody() {
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
		params.put("FriendUin", friendUin);

		return requestEncoder.encode(params);
	}

	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
		params.put("FriendUin", friendUin);

		return params;
	}


	
	
	public final int requestRemark (String friendUin, Context context, NdCallbackListener listener) {
		// These fields are set before initListeners and sendRequest because encoding reads
		// friendUin and context.
		this.friendUin = friendUin;
		this.context = context;
		this.listener = listener;
		initListeners();

		DebugLog.debug(tag, "begin request data!", context);

		return sendRequest();
	}

}
