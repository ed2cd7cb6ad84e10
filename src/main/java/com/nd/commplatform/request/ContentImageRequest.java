/*
 * Sends a text post with an optional image for an account type and hands the server's result code
 * to the caller's listener. requestContentImage Base64-encodes the image bytes, builds a
 * CallbackChain of three session listeners, encodes AccountType, Content and, when present,
 * ImageData with RequestEncoder, and sends the request through NetworkClient. The reply holder
 * waits in pendingRequests under the returned id until checkCallerStack takes it and turns the
 * JSON code into a notifyResult call. Every call resets the fields, so the instance follows only
 * its latest request.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Base64;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class ContentImageRequest extends BaseRequest {
	
	private final short protocolId = 431;
	/**
	 * accountType arrives as a String and is sent unchanged; imageData holds Base64 text or null,
	 * never raw bytes.
	 */
	private String content, accountType, imageData;
	
	HashMap pendingRequests = new HashMap(); 
	int requestId;
	JsonResponse response;
	// 回调列表
	CallbackChain callbacks;
	
	private void initCallbacks(){
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionICompleteListener(this));
		callbacks.setFailListener(new SessionIStatusListener(this));
		callbacks.setErrorListener(new SessionIFailureListener(this));
	}

	/**
	 * Rebinds the chain to the current requestId and removes its pending entry, printing and
	 * swallowing any exception.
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
	 * The holder is looked up with the requestId argument, while the rebind and removal below use
	 * the field this.requestId, the id of this instance's latest send.
	 */
	void checkCallerStack(int requestId){
		//获取数据,注销请求
		PendingResponse responseObj = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, callbacks);
			pendingRequests.remove(this.requestId);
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
	 * Sends with the fields as they stand; the chain and arguments must already be set.
	 */
	private int sendRequest() {
		PendingResponse responseObj = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		UrlProvider mPro = UrlProvider.getInstance();
		String url = mPro.getUrl(protocolId, ServiceConstants.cipherH);
		RequestEncoder request = new RequestEncoder((byte)0, protocolId, context);
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("AccountType", accountType);
		params.put("Content", content);
		// ImageData is added only when an image was given, so text-only posts carry two
		// parameters.
		if (imageData != null) {
			params.put("ImageData", imageData);
		}
		requestId = client.sendRawRequest(url, request.encode(params), responseObj, null, callbacks, context);
		pendingRequests.put(requestId, responseObj);
		return requestId;
	}
	private byte[] buildRequestBody() {
		RequestEncoder request = new RequestEncoder((byte)0, protocolId, context);
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("AccountType", accountType);
		   params.put("Content", content);
		   if (imageData != null) {
		   params.put("ImageData", imageData);
		   }
		return request.encode(params);
	}
	
	/**
	 * 创建参数列表
	 */
	private HashMap buildParams(){
    	DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
  		params.put("AccountType", accountType);
  		params.put("Content", content);
  		if (imageData != null) {
  		params.put("ImageData", imageData);
  		}
    	
        return params;
	}

	public ContentImageRequest(){}
	
	/**
	 * Returns the id from sendRawRequest at once; the result arrives later through the chain's
	 * listeners.
	 */
	public final int requestContentImage(String content, String accountType, byte[] imageData, Context context, NdCallbackListener listener) {
		this.accountType = accountType;
		this.content = content;
		// Only a non-empty array is Base64-encoded; null or empty input sets this.imageData to
		// null.
		if (imageData != null && imageData.length > 0) {
			// Base64.DEFAULT wraps the output with a newline every 76 characters, so a large image
			// yields multi-line text.
			this.imageData = Base64.encodeToString(imageData, Base64.DEFAULT);
		} else {
			this.imageData = null;
		}
		this.context = context;
		this.listener = listener;
		
		// A fresh chain per call binds new listeners holding this instance.
		callbacks = new CallbackChain();
		callbacks.setProgressListener(new SessionICompleteListener(this));
		callbacks.setFailListener(new SessionIStatusListener(this));
		callbacks.setErrorListener(new SessionIFailureListener(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		
		PendingResponse responseObj = new PendingResponse();
 		NetworkClient client = NetworkClient.getInstance();
    	UrlProvider mPro = UrlProvider.getInstance();
		String url = mPro.getUrl(protocolId ,ServiceConstants.cipherH);
		RequestEncoder request = new RequestEncoder((byte)0, protocolId, this.context);
		
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.put("AccountType", this.accountType);
		params.put("Content", this.content);
		if (this.imageData != null) {
		params.put("ImageData", this.imageData);
		}
		
		// The id is also kept in this.requestId, which checkCallerStack uses for rebinding and
		// removal.
		requestId = client.sendRawRequest(url, request.encode(params), responseObj, null, callbacks, this.context);
		
		// 保存该请求的返回内容
		pendingRequests.put(requestId, responseObj);
		
		//返回request Id
		return requestId;
	}
}
