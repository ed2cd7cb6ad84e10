/*
 * Requests one user's profile: requestUserInfo stores the Uin and three flag strings, builds a
 * listener chain, encodes them as Uin, GetBaseInfo, GetPoint and GetEmotion for command 11, and
 * sends them through NetworkClient, returning the request id. The PendingResponse is tracked in
 * pendingRequests until checkCallerStack parses the reply into a JsonResponse. On result code 0
 * the reply fields are copied into an NdUserInfo and passed to notifyResult. Code 2 first posts
 * NicknameRequestResetTask to the front of the main looper's queue; other codes and empty or
 * invalid replies report the code with null.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.HashMap;

public class UserInfoRequest2 extends BaseRequest {

	int requestId;
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain listeners;
	private final short commandId = 11;
	private String uin;
	/**
	 * Each flag defaults to "1" and is replaced only by a non-null argument; because the field
	 * keeps its value, a flag set to "0" by one call stays "0" for later calls on the same
	 * instance that pass null.
	 */
	private String getBaseInfo = "1";
	private String getPoint = "1";
	private String getEmotion = "1";

	private void notifyMainThread() {
		new Handler(context.getMainLooper())
				.postAtFrontOfQueue(new NicknameRequestResetTask(this));
	}

	private void initListeners() {
		listeners = new CallbackChain();
		// The chain is rebuilt per request and handed to sendRawRequest, so it must exist before
		// sendRequest runs.
		listeners.setProgressListener(new NicknameRequestDoneListener(this));
		listeners.setFailListener(new NicknameRequestStatusListener(this));
		listeners.setErrorListener(new NicknameRequestErrorListener(this));
	}

	// Handles the response stored for the given request.
	void checkCallerStack(int requestId) {
		// Read before the map entry is removed below, so the reply bytes remain available for
		// parsing.
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);

		try {
			NetworkClient.getInstance().bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty reply and, below, an invalid JSON reply both report -3 with no payload.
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
		case 0:/* 成功 */
			DebugLog.debug(tag, "success request data!", context);
			notifySuccess(resultCode);
			break;

		case 2:
			Log.d("UserinfoAct", "true");
			DebugLog.error(tag, "this error code is " + resultCode, context);
			// The reset task is posted ahead of queued main-thread messages before the error code
			// reaches the listener.
			new Handler(context.getMainLooper())
					.postAtFrontOfQueue(new NicknameRequestResetTask(this));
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
		NdUserInfo item = new NdUserInfo();

		item.setName(response.getString("Uin"));
		item.setNickName(response.getString("NickName"));
		item.setIntro(response.getString("BornYear"));
		item.setPhone(response.getString("BornMonth"));
		item.setAddress(response.getString("BornDay"));
		String sValue = response.getString("Sex");
		// Sex "1" becomes Male and "2" Female; null or any other value, such as "0", leaves
		// NdSex.NULL.
		NdSex eSex = NdSex.NULL;
		if (null != sValue) {
			if (sValue.equals("1")) {
				eSex = NdSex.Male;
			} else if (sValue.equals("2")) {
				eSex = NdSex.Female;
			}
		}
		item.setSex(eSex);
		item.setProvinceCode(response.getString("Province"));
		item.setCityCode(response.getString("City"));
		item.setBirthday(response.getString("TrueName"));

		item.setRealName(response.getString("Point"));
		item.setIdCard(response.getString("Emotion"));
		item.setCountryCode(response.getString("CheckSum"));

		// The filled NdUserInfo is the callback's payload for result code 0.
		notifyResult(response, resultCode, item);
	}

	private int sendRequest() {
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		// UrlProvider is initialised on every send, before the key is derived from the command id
		// and cipherC.
		UrlProvider.getInstance();
		// This command derives its key with cipherC, whereas the friend-list and remark requests
		// use cipherG.
		String cipherKey = UrlProvider.getUrl(commandId,
				ServiceConstants.cipherC);
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, commandId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		// buildRequestBody and buildRequestParams repeat these four puts, so any new parameter
		// must be added in all three methods.
		RequestParams params = new RequestParams();
		params.put("Uin", uin);
		params.put("GetBaseInfo", getBaseInfo);
		params.put("GetPoint", getPoint);
		params.put("GetEmotion", getEmotion);

		byte[] data = requestEncoder.encode(params);
		requestId = client.sendRawRequest(cipherKey, data, pendingResponse,
				null, listeners, context);
		// The buffer is keyed by the id just returned, and checkCallerStack later looks it up by
		// that id.
		pendingRequests.put(requestId, pendingResponse);
		return this.requestId;
	}

	private byte[] buildRequestBody() {
		RequestEncoder requestEncoder = new RequestEncoder(
				(byte) 0, commandId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
		params.put("Uin", uin);
		params.put("GetBaseInfo", getBaseInfo);
		params.put("GetPoint", getPoint);
		params.put("GetEmotion", getEmotion);

		return requestEncoder.encode(params);
	}

	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
		params.put("Uin", uin);
		params.put("GetBaseInfo", getBaseInfo);
		params.put("GetPoint", getPoint);
		params.put("GetEmotion", getEmotion);

		return params;
	}

	public final int requestUserInfo(String uin, String baseInfo, String point,
			String emotion,
			Context context, NdCallbackListener listener) {
		this.uin = uin;

		// Only null keeps the current value; an empty string is not null, so it replaces the flag
		// and is sent as given.
		if (null != baseInfo) {
			getBaseInfo = baseInfo;
		}
		if (null != point) {
			getPoint = point;
		}
		if (null != emotion) {
			getEmotion = emotion;
		}

		// The context must be set before initListeners and sendRequest, which pass it to the
		// encoder, logging and the network client.
		this.context = context;
		this.listener = listener;
		initListeners();

		DebugLog.debug(tag, "begin request data!", context);

		return sendRequest();
	}
}
