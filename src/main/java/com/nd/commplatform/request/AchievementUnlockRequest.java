/*
 * Uploads a list of achievement-unlock entries as one JSON document and relays the server's result
 * code to the caller's listener. requestUnlock saves the list and listener, builds a CallbackChain
 * of three session listeners, then buildRequestBody turns the list through buildJsonBody into
 * UTF-8 JSON bytes wrapped by RequestEncoder, which NetworkClient sends. The reply holder waits in
 * pendingRequests under the returned id until checkCallerStack removes it and maps the JSON code
 * to a notifyResult call. Each call overwrites the fields, so requestId and response refer only to
 * the latest request.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAchieveUnlockInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementUnlockRequest extends BaseRequest{
	
	private final short protocolId = 510;
	/**
	 * Raw list whose elements are cast to NdAchieveUnlockInfo in buildJsonBody; null is treated as
	 * an empty list.
	 */
	private List unlockInfos;
	
	HashMap pendingRequests = new HashMap(); 
	int requestId;
	JsonResponse response;
	// 回调列表
	CallbackChain callbacks;
	
	private void initCallbacks(){
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionFCompleteListener(this));
		callbacks.setFailListener(new SessionFStatusListener(this));
		callbacks.setErrorListener(new SessionFFailureListener(this));
	}
	
	/**
	 * Rebinds the chain to the current requestId and removes its pending entry; exceptions are
	 * printed and swallowed.
	 */
	private void cancelRequest(){
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports -3 when the reply data is missing, empty or fails JSON validation, and otherwise the
	 * server's code; code 2 also clears the static login flag and session token.
	 */
	void checkCallerStack(int requestId){
		//获取数据,注销请求
		PendingResponse responseObj = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {	
			e.printStackTrace();
		}
		
		
		// 处理数据
		if ( (null != responseObj.getData()) && responseObj.getData().length != 0 ) {
			response = new JsonResponse(responseObj.getData());
			if( !response.isValid()){
				DebugLog.error(tag, "Invalid data!", context);
				// 返回验证错误
				notifyResult(response, -3, null);
				return;
			}
			int code = response.getCode();
			switch(code){
				case 0:  
					DebugLog.debug(tag, "success request data!", context);
					// 返回JSON包含的响应结果码
					notifyResult(response, code, null);
					break;
				case 2:
					DebugLog.error(tag, "this error code is "+code, context);
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					// 返回JSON包含的响应结果码
					notifyResult(response, code, null);
					break;
				default:
					DebugLog.error(tag, "this error code is "+code, context);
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
		
     	RequestEncoder request = new RequestEncoder((byte)0,protocolId, context);  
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
		// encoded instead, so a request still goes out.
		if(null == buff){
			buff = new byte[1];
		}
		byte[] buff2 = request.encode(buff);
		requestId = client.sendRawRequest(url, buff2, responseObj, null, callbacks, context);
		pendingRequests.put(requestId, responseObj);
		return requestId;
	}
	private byte[] buildRequestBody() {
		RequestEncoder request = new RequestEncoder((byte) 0, protocolId, context);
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
	 * A null or empty list gives {"AchievementList":[]}; two entries give
	 * {"AchievementList":[{...},{...}]}, each object holding AchievementId, CurrentValue and
	 * DisplayText in list order.
	 */
	private JSONObject buildJsonBody() throws JSONException {
		// 创建请求参数列表
		JSONArray AchieveList = new JSONArray();
		int ListNum = (unlockInfos == null) ? 0 : unlockInfos.size();
		for (int i = 0; i < ListNum; i++) {
			NdAchieveUnlockInfo objItem = (NdAchieveUnlockInfo) unlockInfos
					.get(i);

			JSONObject objAchieve = new JSONObject();
			objAchieve.put("AchievementId", objItem.getAchievementId());
			// CurrentValue is sent as text, e.g. 50 becomes "50", while the id and display text
			// are put as the getters return them.
			objAchieve.put("CurrentValue", String.valueOf(objItem.getCurrentValue()));
			objAchieve.put("DisplayText", objItem.getDisplayText());

			AchieveList.put(objAchieve);
		}

		JSONObject params = new JSONObject();
		params.put("AchievementList", AchieveList);

		return params;
	}
	
	public AchievementUnlockRequest(){}
	
	/**
	 * Returns the request id at once; the outcome arrives later through the chain's listeners.
	 */
	public final int requestUnlock(List unlockInfos, Context context, NdCallbackListener listener) {
		this.unlockInfos = unlockInfos;
		this.context = context;
		this.listener = listener;
		
		// A fresh chain per call binds new listeners that each hold this instance.
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionFCompleteListener(this));
		callbacks.setFailListener(new SessionFStatusListener(this));
		callbacks.setErrorListener(new SessionFFailureListener(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		
		PendingResponse responseObj = new PendingResponse();
 		NetworkClient client = NetworkClient.getInstance();
    	UrlProvider mPro = UrlProvider.getInstance();
		String url = mPro.getUrl(protocolId, ServiceConstants.cipherI);
		// 设置参数到requestbody 中
		byte[] body = buildRequestBody();
		requestId = client.sendRawRequest(url, body, responseObj, null, callbacks, this.context);
		
		// 保存该请求的返回内容
		pendingRequests.put(requestId, responseObj);
		
		//返回request Id
		return requestId;
	}
}
