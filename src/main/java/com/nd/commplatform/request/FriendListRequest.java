/*
 * Fetches a friend list: requestFriendList stores the context and callback, builds a CallbackChain
 * whose three listeners point back at this request, encodes a body with no parameters for command
 * 315, and sends it through NetworkClient, returning the request id. The PendingResponse that
 * receives the reply is kept in pendingRequests under that id until checkCallerStack parses it
 * into a JsonResponse. On result code 0 the listener gets a list of BaseFriendInfo through
 * notifyResult; other codes and empty or invalid replies get the code with null. initListeners
 * must run before sendRequest because the chain is passed into the send.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.BaseFriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListRequest extends BaseRequest {

	int requestId;
	/**
	 * Maps each request id returned by sendRawRequest to the PendingResponse that collects its
	 * reply bytes; an entry is added on send and removed when the reply is handled or the request
	 * is cancelled.
	 */
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain listeners;
	private final short commandId = 315;

	private void notifyMainThread() {
		// postAtFrontOfQueue runs the reset task on the main looper ahead of any messages already
		// waiting there.
		new Handler(context.getMainLooper())
				.postAtFrontOfQueue(new NicknameSecureRequestResetTask(this));
	}

	private void initListeners() {
		// A fresh chain is built on each request, so listeners from an earlier call are replaced
		// rather than reused.
		listeners = new CallbackChain();
		listeners.setProgressListener(new NicknameSecureRequestDoneListener(
				this));
		listeners.setFailListener(new NicknameSecureRequestStatusListener(
				this));
		listeners.setErrorListener(new NicknameSecureRequestErrorListener(
				this));
	}

	// Handles the response stored for the given request.
	void checkCallerStack(int requestId) {
		// The buffer is fetched before its map entry is removed below, so the reply bytes stay
		// reachable for parsing.
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);

		try {
			// A failure while rebinding or removing is only printed, so the reply is still
			// processed.
			NetworkClient.getInstance().bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pendingResponse.getData() == null
				|| pendingResponse.getData().length == 0) {

			// Result code -3 means no usable reply; the response passed is whatever an earlier
			// parse left in the field, null on the first call.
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
		case 0:/* 成功 */
			DebugLog.debug(tag, "success request data!", context);
			notifySuccess(resultCode);
			break;

		// Code 2 queues the reset task on the main thread before the error code reaches the
		// listener.
		case 2:
			Log.d("GetFriendSimpleInfoAct", "true");
			DebugLog.error(tag, "this error code is " + resultCode, context);
			new Handler(context.getMainLooper())
					.postAtFrontOfQueue(new NicknameSecureRequestResetTask(this));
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void notifySuccess(int resultCode) {
		// Each FriendList element becomes a BaseFriendInfo; an element missing Uin, Comment or
		// UpdateTime throws JSONException and is skipped, so a three-element array with one bad
		// entry yields two items. A missing or empty array yields an empty list, not null.
		List<BaseFriendInfo> friendList = new ArrayList<BaseFriendInfo>();
		JSONArray array = response.getArray("FriendList");
		if (array != null && array.length() > 0) {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject object = array.getJSONObject(i);
					BaseFriendInfo friendInfo = new BaseFriendInfo();
					friendInfo.setUin(object.getString("Uin"));
					friendInfo.setComment(object.getString("Comment"));
					friendInfo.setUpdateTime(object.getString("UpdateTime"));
					friendList.add(friendInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		notifyResult(response, resultCode, friendList);
	}

	private int sendRequest() {
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String cipherKey = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherG);
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, commandId, context);

		byte[] data = requestEncoder.encode();
		requestId = client.sendRawRequest(cipherKey, data, pendingResponse,
				null, listeners, context);
		// The returned id is stored in the field for cancelRequest and also keys this send's
		// buffer.
		pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, commandId, context);
		return requestEncoder.encode();
	}

	public final int requestFriendList(Context context,
			NdCallbackListener listener) {
		// The context is needed later by DebugLog, the main-thread Handler and the encoder.
		this.context = context;
		this.listener = listener;
		initListeners();

		DebugLog.debug(tag, "begin request data!", context);

		return sendRequest();
	}
}
