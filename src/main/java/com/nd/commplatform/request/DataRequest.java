/*
 * Sends a typed data request to the platform server and turns the reply into shared login state.
 * requestData stores the type, context and callback, then builds a CallbackChain of success, fail
 * and timeout listeners. sendRequest encodes one parameter carrying the type, posts it and records
 * the PendingResponse buffer under the returned request id. checkCallerStack takes that buffer by
 * id, parses it as JSON, fills or clears ClientState according to the result code, and passes the
 * code to notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class DataRequest extends BaseRequest {
	private int requestType;
    
	int requestId;
	CallbackChain requestTask;
	JsonResponse response;
	/**
	 * Maps a request id to the PendingResponse buffer the network layer fills; entries are added
	 * in sendRequest and removed in the try blocks below.
	 */
	HashMap pendingRequests = new HashMap();

	private final short protocolVersion = 90;

	void checkCallerStack(int id) {
		// Read before the map entry is removed in the next block; a missing entry yields null and
		// ends in the -3 result.
		PendingResponse responseData = (PendingResponse) pendingRequests.get(id);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestTask);
			pendingRequests.remove(requestId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// A null buffer, null data or zero-length data all count as no reply and are reported as
		// -3 without any parsing.
		if (responseData != null && responseData.getData() != null
				&& responseData.getData().length != 0) {
			response = new JsonResponse(responseData.getData());
			if (response.isValid()) {
				int resultCode = response.getResultCode();
				// Code 0 loads key, token and name and sets loggedIn; 2 clears loggedIn and the
				// token; 90002 clears loggedIn but still takes the name; other codes are only
				// logged. Each case still reaches notifyResult with the raw code.
				switch (resultCode) {
				case 0:
					DebugLog.debug(tag, "success request data!", context);
					this.loadDefaults();
					break;
				case 2:
					DebugLog.error(tag, "this error code is " + resultCode,
							context);
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					break;
				case 90002:
					DebugLog.error(tag, "this error code is " + resultCode,
							context);
					ClientState.loggedIn = false;
					this.loadSpecialValue();
					break;
				default:
					DebugLog.error(tag, "this error code is " + resultCode,
							context);
					break;
				}

				notifyResult(response, resultCode, null);
			} else {
				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response, -3, null);
			}
		} else {
			notifyResult(response, -3, null);
		}
	}

	/**
	 * Copies three named fields from the parsed reply into ClientState, then sets loggedIn.
	 */
	private void loadDefaults() {
		ClientState.userKey = response.getField(DeviceInfo.decodeName("AA9691"));
		ClientState.sessionToken = response.getField(DeviceInfo
				.decodeName("AC9A8C8C969091B69B"));
		ClientState.accountName = response.getField(DeviceInfo
				.decodeName("AA8C9A8DB19E929A"));
		ClientState.loggedIn = true;
	}

	private void loadSpecialValue() {
		ClientState.accountName = response.getField(DeviceInfo
				.decodeName("AA8C9A8DB19E929A"));
	}

	/**
	 * Must run before sendRequest, because the chain built here is handed to the network client
	 * along with the request.
	 */
	private void initCallbacks() {
		requestTask = new CallbackChain();
		requestTask.setSuccessListener(new DataSuccessListener(this));
		requestTask.setFailListener(new DataFailListener(this));
		requestTask.setTimeoutListener(new DataTimeoutListener(this));
	}
	
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestTask);
			pendingRequests.remove(requestId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	private int sendRequest() {
		PendingResponse responseData = new PendingResponse();

		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(protocolVersion,
				ServiceConstants.baseAddress);

		RequestEncoder encoder = new RequestEncoder(
				(byte) 0, protocolVersion,
				context);
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		RequestParams params = new RequestParams();
		params.put(DeviceInfo
				.decodeName("AA9691"), String.valueOf(requestType));

		requestId = NetworkClient.sendRawRequest(url, encoder
				.encode(params), responseData, null, requestTask, context);

		// Stored under the id the network client returned, which is how checkCallerStack finds
		// this buffer later.
		pendingRequests.put(requestId, responseData);
		return requestId;
	}

	private byte[] buildRequestBytes() {
		RequestEncoder encoder = new RequestEncoder(
				(byte) 0, protocolVersion,
				context);
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		RequestParams params = new RequestParams();
		params.put(DeviceInfo
				.decodeName("AA9691"), String.valueOf(requestType));
		
		return encoder.encode(params);
	}
	
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		RequestParams params = new RequestParams();
		params.put(DeviceInfo
				.decodeName("AA9691"), String.valueOf(requestType));
		
		return params;
	}
	
	/**
	 * Returns the network request id at once; the reply arrives later through the listeners set up
	 * in initCallbacks.
	 */
	public final int requestData(int type, Context ctx, NdCallbackListener callback) {
		requestType = type;
		context = ctx;
		listener = callback;
		this.initCallbacks();

		DebugLog.debug(tag, "begin request data!", context);
		return this.sendRequest();
	}
	
}
