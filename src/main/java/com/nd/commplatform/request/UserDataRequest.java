/*
 * Sends a device data request and handles its reply. start stores the context and listener, builds
 * a CallbackChain of three listeners, and then calls sendRequest. sendRequest encodes the device
 * id under IMSI, posts it to the URL for service 16, and records a PendingResponse under the
 * returned request id. checkCallerStack later takes that pending response, rebinds the chain,
 * removes the map entry and decodes the reply. Code 0 reports the app name and phone flag, code 2
 * clears the session token, and code 1002 retries once with a new public key.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class UserDataRequest extends BaseRequest {
	/**
	 * Id of the most recent send; a public-key retry overwrites it.
	 */
	int requestId;
	JsonResponse response;
	CallbackChain requestChain;
	/**
	 * Maps each request id, autoboxed to Integer, to the PendingResponse that receives its raw
	 * reply bytes.
	 */
	HashMap pendingRequests;
	/**
	 * Allows a single public-key retry; it is set to false after the first 1002 reply.
	 */
	boolean publicKeyRetry;

	public UserDataRequest() {
		pendingRequests = new HashMap();
		publicKeyRetry = true;
	}
	
	private void initHandlers()
    {
        // Must run before sendRequest, which hands requestChain to NetworkClient.
        requestChain = new CallbackChain();
        requestChain.addListener(new TaskAResponseListener(this));
        requestChain.addListener(new TaskAErrorListener(this));
        requestChain.addListener(new TaskAFailureListener(this));
    }
	/**
	 * Same reporting as the code 0 branch of checkCallerStack: it sends [appName, hasPhoneNum]
	 * with code i and caches appName in ClientState only when it is present.
	 */
	private void notifyAppInfo(int i)
    {
        String hasPhoneNum = response.getValue("HasPhoneNum");
        String appName = response.getValue("AppName");
        if(appName != null)
            ClientState.appName = appName;
        String result[] = new String[2];
        result[0] = appName;
        result[1] = hasPhoneNum;
        notifyResult(response, i, result);
    }
	/**
	 * Saves the server's PubKey and resends, without changing publicKeyRetry.
	 */
	private void handlePublicKeyInvalid() {
        DebugLog.error("Login", "Public key is invalid!", context);
        String publicKey = response.getValue("PubKey");
        DeviceInfo.setPublicKey(context, publicKey);
        sendRequest();
    }
	void checkCallerStack(int id) {
		 // id must be one that sendRequest returned, because the entry found here is dereferenced
		 // below.
		 PendingResponse pendingResponse = (PendingResponse)pendingRequests.get(id);
		 // Any exception from binding or removal is printed and swallowed, so decoding still goes
		 // ahead.
		 try{
			 NetworkClient.getInstance();
			 NetworkClient.bindHandler(id, requestChain);
			 pendingRequests.remove(Integer.valueOf(id));
		 }catch (Exception e) {
			e.printStackTrace();
		}
		 // Null or empty data reports -3, together with whatever response was decoded last.
		 if(pendingResponse.getData() != null && pendingResponse.getData().length != 0) {
			 response = new JsonResponse(pendingResponse.getData());
			 if(!response.isValid()){
				 DebugLog.error(tag, "Invalid data!", context);
				 // Data that does not parse as a valid response reports -3.
				 notifyResult(response, -3, null);	
			 } else{
				 int code = response.getCode();
				 switch(code){
				 case 0:
					   DebugLog.debug(tag, "success request data!", context);
						String hasPhoneNum = response.getValue("HasPhoneNum");
						String appName = response.getValue("AppName");
						if (appName != null)
				            ClientState.appName = appName;
						String param[] = { appName, hasPhoneNum };
						notifyResult(response, code ,param);
					   return;	
				 case 2:
					 DebugLog.error(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
	                 // Code 2 drops the cached session token before the code is reported.
	                 ClientState.sessionToken = null;
	                 notifyResult(response, code, null);
	                 return;
				 case 1002:
					 // For example, a first 1002 saves the new key and resends. If the resent
					 // request also gets 1002, publicKeyRetry is false and 1002 is passed to the
					 // listener.
					 if (publicKeyRetry) {
						 DebugLog.error("Login", "Public key is invalid!", context);
			             String publicKey = response.getValue("PubKey");
			             DeviceInfo.setPublicKey(context, publicKey);
			             sendRequest();
			             publicKeyRetry = false;
					 }
					 else{
						 notifyResult(response, code, null); 
					 }
					 break;
				 case 16001:
					 notifyResult(response, code, null);
					 return;
				 default:
					 DebugLog.error(tag, (new StringBuilder("this error code is ")).append(code).toString(), context);
					 notifyResult(response, code, null);
					 return;
				 }
			 }			 
		 }
		 else{
			 notifyResult(response, -3, null);			 
		 }
	}
	/**
	 * Uses the latest requestId, so after a retry only the resent request's entry is removed.
	 */
	private void cancelPendingRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestChain);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the new id in requestId and under the map key that checkCallerStack later reads.
	 */
	final int sendRequest() {
		PendingResponse pendingResponse = new PendingResponse();
		NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(16, ServiceConstants.serviceKey);
        // The encoder is built with 0 and 16, the same 16 that is passed to getUrl above.
        RequestEncoder encoder = new RequestEncoder((byte)0, (short)16, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        // The device id may be null; it is put into the parameters as it is.
        params.put("IMSI", DeviceIdStore.getDeviceIdOrNull(context));
        byte bytes[] = encoder.encode(params);
        requestId = NetworkClient.sendRawRequest(url, bytes, pendingResponse, null, requestChain, context);
        pendingRequests.put(requestId, pendingResponse);
		return requestId;
	}
	
	/**
	 * Encodes the same body that sendRequest sends, but does not send it.
	 */
	private byte[] buildRequestBytes() {
		RequestEncoder encoder = new RequestEncoder((byte)0, (short)16, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.put("IMSI", DeviceIdStore.getDeviceIdOrNull(context));
        byte bytes[] = encoder.encode(params);
		return bytes;
	}
	
	/**
	 * Returns the RequestParams map that sendRequest would encode.
	 */
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
        params.put("IMSI", DeviceIdStore.getDeviceIdOrNull(context));
        return params;
	}
	
	/**
	 * Must be called first, since it sets the context, listener and requestChain that the other
	 * methods rely on.
	 */
	public final void start(Context context, NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		initHandlers();
		DebugLog.debug(tag, "begin request data!", context);
		sendRequest();
	}

}
