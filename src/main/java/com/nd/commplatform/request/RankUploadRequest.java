/*
 * Uploads a batch of leaderboard scores as one JSON document and passes the server's result code
 * to the caller's listener. requestRankUpload stores the list and listener, builds a CallbackChain
 * of three session listeners, and has buildRequestBody turn the list through buildJsonBody into
 * UTF-8 JSON wrapped by RequestEncoder before NetworkClient sends it. The reply holder stays in
 * pendingRequests under the returned id until checkCallerStack takes it out and maps the JSON code
 * to notifyResult. The class declares no constructor, so the default one is used, and each call
 * overwrites the fields.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUploadRankInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankUploadRequest extends BaseRequest {

	private final short protocolId = 501;
	/**
	 * Raw list whose elements are cast to NdUploadRankInfo in buildJsonBody; null counts as an
	 * empty list.
	 */
	private List rankInfos;

	HashMap pendingRequests = new HashMap();
	int requestId;
	JsonResponse response;
	// 回调列表
	CallbackChain callbacks;

	private void initCallbacks() {
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionGCompleteListener(this));
		callbacks.setFailListener(new SessionGStatusListener(this));
		callbacks.setErrorListener(new SessionGFailureListener(this));
	}

	/**
	 * Rebinds the chain to the current requestId and removes its pending entry; exceptions are
	 * printed and swallowed.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports -3 for missing, empty or invalid reply data, otherwise the server's JSON code.
	 */
	void checkCallerStack(int requestId) {
		// 获取数据,注销请求
		PendingResponse responseObj = (PendingResponse) pendingRequests
				.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 处理数据
		if ((null != responseObj.getData())
				&& responseObj.getData().length != 0) {
			response = new JsonResponse(responseObj.getData());
			if (!response.isValid()) {
				DebugLog.error(tag, "Invalid data!", context);
				// 返回验证错误
				notifyResult(response, -3, null);
				return;
			}
			// Every branch hands the same code to notifyResult; they differ only in logging and,
			// for code 2, the shared login state.
			int code = response.getCode();
			switch (code) {
			case 0:
				DebugLog.debug(tag, "success request data!", context);
				// 返回JSON包含的响应结果码
				notifyResult(response, code, null);
				break;
			case 2:
				DebugLog.error(tag, "this error code is " + code, context);
				// Code 2 clears the static login flag and session token before notifying.
				ClientState.loggedIn = false;
				ClientState.sessionToken = null;
				// 返回JSON包含的响应结果码
				notifyResult(response, code, null);
				break;
			default:
				DebugLog.error(tag, "this error code is " + code, context);
				// 返回JSON包含的响应结果码
				notifyResult(response, code, null);
				break;
			}
		} else {
			// 返回网络传输错误码
			notifyResult(response, -3, null);
		}
	}

	/**
	 * Sends using the fields as they stand, without storing arguments or rebuilding the chain.
	 */
	private int sendRequest() {
		PendingResponse responseObj = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		UrlProvider mPro = UrlProvider.getInstance();
		String url = mPro.getUrl(protocolId, ServiceConstants.cipherI);

		RequestEncoder request = new RequestEncoder((byte) 0, protocolId,
				context);
		byte[] buff = null;
		try {
			JSONObject params = this.buildJsonBody();
			buff = params.toString().getBytes("utf-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If building or encoding the JSON throws, a one-byte array holding a single zero is
		// encoded instead, so a request is still sent.
		if (null == buff) {
			buff = new byte[1];
		}
		byte[] buff2 = request.encode(buff);
		requestId = client.sendRawRequest(url, buff2, responseObj, null,
				callbacks, context);
		pendingRequests.put(requestId, responseObj);
		return requestId;
	}

	private byte[] buildRequestBody() {
		RequestEncoder request = new RequestEncoder((byte) 0, protocolId,
				context);
		byte[] buff = null;
		try {
			// 创建请求参数列表
			JSONObject params = this.buildJsonBody();
			buff = params.toString().getBytes("utf-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (null == buff) {
			buff = new byte[1];
		}
		byte[] buff2 = request.encode(buff);
		return buff2;
	}

	/**
	 * Each entry becomes one object in list order, and the array sits under LeaderBoardList; a
	 * null or empty list gives {"LeaderBoardList":[]}, one entry gives
	 * {"LeaderBoardList":[{...}]}.
	 */
	private JSONObject buildJsonBody() throws JSONException {
		// 创建请求参数列表
		JSONArray RankList = new JSONArray();
		int ListNum = (rankInfos == null) ? 0 : rankInfos.size();
		for (int i = 0; i < ListNum; i++) {
			NdUploadRankInfo objItem = (NdUploadRankInfo) rankInfos.get(i);

			JSONObject objRank = new JSONObject();
			objRank.put("LeaderBoardId", objItem.getLeaderBoardId());
			// The three scores are put as the getters return them, with no String conversion.
			objRank.put("CurrentScore", objItem.getCurrentScore());
			objRank.put("HighScore", objItem.getHighScore());
			objRank.put("LowScore", objItem.getLowScore());
			// DisplayText is left out when the display text is null, the literal text "null", or only
			// whitespace. For example "  " is dropped, while " x " is sent untrimmed.
			if (objItem.getDisplayText() != null
					&& !objItem.getDisplayText().equals("null")
					&& !objItem.getDisplayText().trim().equals("")) {
				objRank.put("DisplayText", objItem.getDisplayText());
			}

			RankList.put(objRank);
		}

		JSONObject params = new JSONObject();
		params.put("LeaderBoardList", RankList);

		return params;
	}

	/**
	 * Returns the request id at once; the outcome arrives later through the chain's listeners.
	 */
	public final int requestRankUpload(List rankInfos, Context context,
			NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		this.rankInfos = rankInfos;

		// A fresh chain per call binds new listeners that each hold this instance.
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionGCompleteListener(this));
		callbacks.setFailListener(new SessionGStatusListener(this));
		callbacks.setErrorListener(new SessionGFailureListener(this));

		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse responseObj = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		UrlProvider mPro = UrlProvider.getInstance();
		String url = mPro.getUrl(protocolId, ServiceConstants.cipherI);
		// 设置参数到requestbody 中
		byte[] body = buildRequestBody();
		requestId = client.sendRawRequest(url, body, responseObj, null,
				callbacks, this.context);

		// 保存该请求的返回内容
		pendingRequests.put(requestId, responseObj);

		// 返回request Id
		return requestId;
	}
}
