/*
 * Sends one account-content request and turns the server's JSON reply into a result code for the
 * caller's listener. requestAccountContent stores its arguments and the listener in fields, builds
 * a CallbackChain of three session listeners that each hold this instance, encodes AccountId,
 * AccountType and Content with RequestEncoder, and sends them through the shared NetworkClient.
 * The reply holder is filed in pendingRequests under the returned id until checkCallerStack takes
 * it out and reports the JSON code through notifyResult. Each call overwrites the fields, so
 * requestId and response follow only the latest request.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class AccountContentRequest extends BaseRequest {
	/**
	 * Protocol number handed to UrlProvider.getUrl to pick the URL and to each RequestEncoder
	 * built here.
	 */
	private final short protocolId = 432;
	private String content;
	private String accountId;
	private int accountType;
	/**
	 * Raw map from request id, autoboxed to Integer, to the PendingResponse filled for that
	 * request; entries are added after each send and removed in checkCallerStack.
	 */
	HashMap pendingRequests = new HashMap(); 
	int requestId;
	JsonResponse response;
	// 回调列表
	CallbackChain callbacks;
	
	private void initCallbacks(){
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionHCompleteListener(this));
		callbacks.setFailListener(new SessionHStatusListener(this));
		callbacks.setErrorListener(new SessionHFailureListener(this));
	}

	/**
	 * Rebinds the chain to the current requestId and drops its pending entry; any exception is
	 * only printed, so the caller never sees a failure.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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
			// Every branch passes the JSON code unchanged to notifyResult; the branches differ
			// only in logging and in the shared login state.
			switch(code){
				case 0:  
					DebugLog.debug(tag, "success request data!", context);
					// 返回JSON包含的响应结果码
					notifyResult(response, code, null);
					break;
				case 2:
					DebugLog.error(tag, "this error code is "+code, context);
					// Code 2 clears the static login flag and session token before the listener is
					// told.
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
	 * Sends with the fields as they stand, without storing arguments or rebuilding the chain, so
	 * they must already be set.
	 */
	private int sendRequest() {
		PendingResponse responseObj = new PendingResponse();
 		NetworkClient client = NetworkClient.getInstance();
    	UrlProvider mPro = UrlProvider.getInstance();
		String url = mPro.getUrl(protocolId ,ServiceConstants.cipherH);
		RequestEncoder request = new RequestEncoder((byte)0, protocolId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("AccountId", this.accountId);
		params.put("AccountType", String.valueOf(this.accountType));
		params.put("Content", this.content);
		requestId = client.sendRawRequest(url, request.encode(params), responseObj, null, callbacks, context);
		pendingRequests.put(requestId, responseObj);
		return requestId;
	}
	private byte[] buildRequestBody() {
		RequestEncoder request = new RequestEncoder((byte) 0, protocolId,context);
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("AccountId", this.accountId);
		   params.put("AccountType", String.valueOf(this.accountType));
		   params.put("Content", this.content);
		return request.encode(params);
	}
	
	/**
	 * 创建参数列表
	 */
	private HashMap buildParams(){
    	DebugLog.debug("TAG", "Set request parameters!", context);
  		RequestParams params = new RequestParams();
  		params.put("AccountId", this.accountId);
  		params.put("AccountType", String.valueOf(this.accountType));
  		params.put("Content", this.content);
        return params;
	}

	public AccountContentRequest() {
		
	}

	/**
	 * Returns the id from sendRawRequest at once; the result arrives later through the chain's
	 * listeners.
	 */
	public final int requestAccountContent(String accountId, int accountType, String content, Context context, NdCallbackListener listener) {
		this.accountId = accountId;
		this.content = content;
		this.accountType = accountType;
		this.context = context;
		this.listener = listener;
		
		// A new chain is built per call, so each send binds fresh listeners holding this instance.
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionHCompleteListener(this));
		callbacks.setFailListener(new SessionHStatusListener(this));
		callbacks.setErrorListener(new SessionHFailureListener(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		
		PendingResponse responseObj = new PendingResponse();
 		NetworkClient client = NetworkClient.getInstance();
    	UrlProvider mPro = UrlProvider.getInstance();
		String url = mPro.getUrl(protocolId ,ServiceConstants.cipherH);
		RequestEncoder request = new RequestEncoder((byte)0, protocolId, this.context);

		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.put("AccountId", this.accountId);
		// AccountType is sent as decimal text, e.g. 3 becomes "3".
		params.put("AccountType", String.valueOf(this.accountType));
		params.put("Content", this.content);
		requestId = client.sendRawRequest(url, request.encode(params), responseObj, null, callbacks, this.context);
		// 保存该请求的返回内容
		pendingRequests.put(requestId, responseObj);
		
		//返回request Id
		return requestId;
	}
}
