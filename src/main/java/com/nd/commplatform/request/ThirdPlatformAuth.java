/*
 * Authenticates against a third-party platform with command 42, sending the platform type and
 * OAuth parameters, and on success records the platform id it gets back. start fills the fields,
 * builds a CallbackChain around this object, sends through NetworkClient and files the
 * PendingResponse in pendingRequests under the returned id. checkCallerStack decodes the reply. On
 * code 0, parseThirdAccountInfo reads ThirdPlatformId, binds it through ThirdPartyBinder and wraps
 * it in an NdThirdAccountTypeInfo for notifyResult; every other code reports a null info. start
 * sets oauthVersion to "2", so requests started that way always include OAuthVersion.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.util.HashMap;

public class ThirdPlatformAuth extends BaseRequest {
	String platformType;
	private String oauthParams;
	private String oauthVersion;
	int requestId;
	CallbackChain handlers;
	/**
	 * One value drives both UrlProvider's URL and the RequestEncoder command, so they always
	 * match.
	 */
	private short commandId=42;
	JsonResponse response;
	HashMap pendingRequests = new HashMap();
	
	private void registerHandlers() {
		handlers = new CallbackChain();
		handlers.setSuccessListener(new CompleteListenerE(this));
		handlers.setErrorListener(new ErrorListenerE(this));
		handlers.setTimeoutListener(new TimeoutListenerE(this));
	}
	
	/**
	 * Reads only from the current response, so it is valid only after checkCallerStack has parsed
	 * a valid reply. A missing ThirdPlatformId becomes "" and that empty id is still bound.
	 * platformType must be a decimal string: "3" yields type 3, while a non-numeric value throws
	 * NumberFormatException before notifyResult is reached.
	 */
	private NdThirdAccountTypeInfo parseThirdAccountInfo(){
		String thirdAccountId =  response.getJson().optString("ThirdPlatformId", "");
		ThirdPartyBinder.bind(this.context, platformType + "", thirdAccountId);
		NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo(Integer.parseInt(platformType),
				thirdAccountId, true);	
		return info ;
	}
	
	/**
	 * The PendingResponse for requestId must be present, because a null entry throws at getData.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pr = (PendingResponse)this.pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, this.handlers);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or absent body is reported as -3 with a null result, before any JSON parsing.
		if (pr.getData() == null || pr.getData().length == 0) {
			notifyResult(this.response, -3,null);
		} else {
			this.response = new JsonResponse(pr.getData());
			if(!this.response.isValid()) {
				DebugLog.error(this.tag,"Invalid data!",ThirdPlatformAuth.this.context);
				notifyResult(this.response,-3,null);
			} else {
				int code = this.response.getCode();		
				NdThirdAccountTypeInfo info = null;
				// info stays null for every code except 0. Code 2 also logs the shared ClientState
				// out before the listener is told.
				switch(code) {
				case 0:					
					DebugLog.debug(this.tag,"success request data!",ThirdPlatformAuth.this.context);
					info =  parseThirdAccountInfo();		
					break;
				case 2:
					DebugLog.error(this.tag,"this error code is "+code,ThirdPlatformAuth.this.context);
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					break;
				default:
					DebugLog.error(this.tag,"this error code is "+code,ThirdPlatformAuth.this.context);
					break;
				}
				notifyResult(this.response,code,info);
			}
		}
	}

	private void cancelRequest() {
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, this.handlers);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Re-sends using the current fields and replaces requestId with the new id.
	 */
	private int sendRequest() {		
		PendingResponse pr = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String cipher = UrlProvider.getUrl(commandId, ServiceConstants.cipherKey);
		RequestEncoder re = new RequestEncoder((byte)0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.platformType);
		params.put("OAuthParams", this.oauthParams);
		// OAuthVersion is left out of the request only when the field is null; start never leaves
		// it null.
		if(oauthVersion!=null){
			params.put("OAuthVersion", oauthVersion);
		}
		this.requestId = client.sendRawRequest(cipher, re.encode(params), pr, null, this.handlers, this.context);		
		this.pendingRequests.put(this.requestId, pr);
		return this.requestId;		
	}

	private byte[] buildParams() {
		RequestEncoder re = new RequestEncoder((byte)0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.platformType);
		params.put("OAuthParams", this.oauthParams);
		if(oauthVersion!=null){
			params.put("OAuthVersion", oauthVersion);
		}
		return re.encode(params);
	}

	/**
	 * Same keys and the same conditional OAuthVersion as the encoded form, returned unencoded.
	 */
	private HashMap buildParamMap() {
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.platformType);
		params.put("OAuthParams", this.oauthParams);
		if(oauthVersion!=null){
			params.put("OAuthVersion", oauthVersion);
		}
		return params;
	}
	
	/**
	 * Overwrites every request field, so one instance carries only its latest request. Returns the
	 * NetworkClient id that keys the reply in pendingRequests.
	 */
	public final int start(String platformType, String oauthParams, Context context,NdCallbackListener listener) {
		this.platformType = platformType;
		this.oauthParams = oauthParams;
		this.oauthVersion = "2";
		this.context = context;
		this.listener = listener;
		this.handlers = new CallbackChain();
		this.handlers.setSuccessListener(new CompleteListenerE(this));
		this.handlers.setErrorListener(new ErrorListenerE(this));
		this.handlers.setTimeoutListener(new TimeoutListenerE(this));		
		DebugLog.debug(this.tag,"begin request data!",this.context);		
		PendingResponse pr = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String cipher = UrlProvider.getUrl(commandId, ServiceConstants.cipherKey);
		RequestEncoder re = new RequestEncoder((byte)0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("ThirdPlatformType", this.platformType);
		params.put("OAuthParams", this.oauthParams);
		if(oauthVersion!=null){
			params.put("OAuthVersion", oauthVersion);
		}
		this.requestId = client.sendRawRequest(cipher, re.encode(params), pr, null, this.handlers, this.context);		
		this.pendingRequests.put(this.requestId, pr);
		return this.requestId;		
	}

}
