/*
 * Fetches the login page settings for one third-party platform with command 32 and hands the
 * caller an NdThirdPlatformConfig built from the reply. requestPlatformConfig records the platform
 * type, context and listener, then builds a chain of three listeners tied to this object. It
 * encodes ThirdplatformType and OAuthVersion "2" as parameters, sends them through NetworkClient,
 * and keeps the PendingResponse under the returned id. Given that id, checkCallerStack removes the
 * pending entry and reports -3 for an empty or invalid reply, the config for code 0, or the server
 * code otherwise. Code 2 also clears ClientState's login state.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPlatformConfig;

import java.util.HashMap;

import org.json.JSONObject;

/*
 * 第三方平台配置请求类
 */
public class ThirdPlatformConfigRequest extends BaseRequest{
	/** request 请求参数 **/
	private String platformType;                               //第三方平台标识
	/**
	 * Every send reads this value both for the URL and for the encoder header.
	 */
	private short commandId = 32;     //请求的Command
	
	/** response 返回值 **/
	CallbackChain listeners;                        //异步回调监听器集合
	/**
	 * Keys are autoboxed request ids and values are PendingResponse objects; entries are removed
	 * once the reply is handled.
	 */
	HashMap pendingRequests = new HashMap();           //封装所请求的数据
	/**
	 * Assigned only after a non-empty reply arrives; an early -3 notification passes the previous
	 * value or null.
	 */
	JsonResponse response;
	int requestId;
	
	
	/**
	 * 封装异步监听器
	 */
	private void initListeners(){
		listeners = new CallbackChain();
		// Each listener holds this request so that replies lead back to checkCallerStack.
		listeners.addListener(new SessionOCompleteListener(this));
		listeners.addListener(new SessionOStatusListener(this));
		listeners.addListener(new SessionOFailureListener(this));
	}
	
	/***
	* <summary>
	* 发送查询第三方平台登陆页配置请求
	* <summary>
	* <param name="context">上下文对象</param>
	* <param name="listener">异步结果回调方法</param>
	***/
	public final int requestPlatformConfig(String platformType, Context c, NdCallbackListener l){

		// Must be stored before encoding, because buildRequestBody, buildParams and sendRequest
		// all read the field rather than taking an argument.
		this.platformType = platformType;
		
		context = c;		
		listener = l;
		
		/** 封装异步监听器 **/
		listeners = new CallbackChain();
		listeners.addListener(new SessionOCompleteListener(this));
		listeners.addListener(new SessionOStatusListener(this));
		listeners.addListener(new SessionOFailureListener(this));
		
		/** 发送请求，并返回结果 **/	
		DebugLog.debug(tag, "begin request data!", c);
		PendingResponse data = new PendingResponse();
		String requestURL = UrlProvider.getUrl(commandId, ServiceConstants.cipherC);
		RequestEncoder encoder = new RequestEncoder((byte)0, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		RequestParams params = new RequestParams();
		// These keys are what the server receives; OAuthVersion is always sent as the string "2".
		params.addParam("ThirdplatformType", this.platformType);
		params.addParam("OAuthVersion", "2");
		
		// The body comes from encodeParams, since this command carries parameters, unlike the
		// plain encode() path.
		requestId = NetworkClient.getInstance().sendRawRequest(requestURL, encoder.encodeParams(params), 
				data, null, listeners, context);
		pendingRequests.put(requestId, data);
		
		return requestId;
	}
	
	/**
	 * 组装请求的Body部分
	 */
	private byte[] buildRequestBody(){
		RequestEncoder encoder = new RequestEncoder((byte)0, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		RequestParams params = new RequestParams();
		params.addParam("ThirdplatformType", this.platformType);
		params.addParam("OAuthVersion", "2");
		return encoder.encodeParams(params);
	}
	
	/**
	 * 组装请求的Header封装的字典
	 */
	private HashMap buildParams(){
		// Returning a RequestParams as a HashMap means RequestParams is a HashMap subtype, so the
		// same object can feed encodeParams.
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		RequestParams params = new RequestParams();
		params.addParam("ThirdplatformType", this.platformType);
		params.addParam("OAuthVersion", "2");
		/** 设置参数，并返回 **/
		return params;
	}
	
	/**
	 * 用来处理发送请求
	 */
	private int sendRequest(){
		PendingResponse data = new PendingResponse();
		String requestURL = UrlProvider.getUrl(commandId, ServiceConstants.cipherC);
		RequestEncoder encoder = new RequestEncoder((byte)0, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.addParam("ThirdplatformType", this.platformType);
		params.addParam("OAuthVersion", "2");
		
		// Needs listeners already built by requestPlatformConfig or initListeners, or the chain
		// passed here is null.
		requestId = NetworkClient.getInstance().sendRawRequest(requestURL, encoder.encodeParams(params), 
				data, null, listeners, context);
		
		/** 存放请求结果 **/
		pendingRequests.put(requestId, data);
		
		return requestId;
	}
	
	/**
	 * 用来取消发送的HTTP请求
	 */
	private void cancelRequest(){
		try {
			// Called before parsing, so the pending entry is gone whatever result follows.
			NetworkClient.getInstance().bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 用来对返回的数据进行解析，并返回结果
	 */
	void checkCallerStack(int txId){

		// The autoboxed txId matches the key stored at send time.
		PendingResponse data = (PendingResponse) pendingRequests.get(txId);

		/* 取消已发出的请求 */
		cancelRequest();

		/** 如果返回结果数据为空，则直接返回错误码 **/
		if (data.getData()==null
				|| data.getData().length==0){
			// An empty reply skips parsing and is reported as -3.
			notifyResult(response, -3, null);
			return;
		}

		/** 封装并解析返回的数据 **/
		response = new JsonResponse(data.getData());
		
		/** 若返回数据无效，则回调结果，返回无效数据错误码 **/
		if (!response.isValid()){
			DebugLog.error(tag, "Invalid data!", context);
			
			/** 提示结果 **/
			notifyResult(response, -3, null);
			
			/** 无需进行后续处理，结束 **/
			return;
		}
		/** 有效数据，则继续解析 **/
		else{
			/** 取错误码 **/
			int rspCode = response.getResultCode();
			// Code 0 yields a config, code 2 also resets the session, and other codes are passed
			// through with a null result.
			switch (rspCode){
			case 0:
				/** 请求成功 **/
				DebugLog.debug(tag, "success request data!", context);
				
				JSONObject info = response.getJsonObject();
				// optString never throws here: a missing loginUrl or BackupUrl becomes "", and a
				// missing CallBackUrl falls back to the fixed default.
				String url = info.optString("loginUrl", "");
				String backUrl = info.optString("BackupUrl", "");
				String callBackUrl = info.optString("CallBackUrl", "http://appstore.example");
				
				/** 回调，返回成功。 **/
				notifyResult(response, 
						0, 
						new NdThirdPlatformConfig(url, backUrl, callBackUrl));		
				
				break;
			case 2:
				/** 会话已经停止，返回重新登陆的提示 **/
				DebugLog.error(tag, "this error code is " + rspCode, context);
				
				/** 重置标识 **/
				ClientState.loggedIn = false;
				// Clears the shared login state so later requests treat the client as logged out.
				ClientState.sessionToken = null;

				/** 回调，返回Session错误码 **/
				notifyResult(response, rspCode, null);	
				break;
			default:
				DebugLog.error(tag, "this error code is " + rspCode, context);
				
				/** 提示结果 **/
				notifyResult(response, rspCode, null);						
				
				break;
			}
		}		
	}

	/**
	 * 解析返回结果，提取返回数据，并进行异步方法的回调
	 *  
	 */
	private int parseAndNotify(){

		/* 构建配置对象 **/
		JSONObject info = response.getJsonObject();
		// Same parsing as case 0, needing response set beforehand; it always notifies code 0 and
		// returns 0 whatever the reply held.
		String url = info.optString("loginUrl", "");
		String backUrl = info.optString("BackupUrl", "");
		String callBackUrl = info.optString("CallBackUrl", "http://appstore.example");
		
		NdThirdPlatformConfig config = new NdThirdPlatformConfig(url, backUrl, callBackUrl);					

		/** 调用异步回调方法，返回异步处理结果。 **/
		notifyResult(response, 0, config);
		return 0;
	}

}
