package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgTagResp;

import java.util.HashMap;

public class MsgTagRequest extends BaseRequest{

	private final short protocolId = 451; // protocol id of the message tag command
	/**
	 * Pipe-separated command sent as "CommandTag" and split again after a successful reply.
	 */
	String tagInfo;
	HashMap pendingRequests=new HashMap();
    CallbackChain responseCallbacks;
    JsonResponse responseParser;
    int requestId;
   
	/**
	 * Same slot wiring as requestMsgTag: progress listener as success, error listener as fail,
	 * success listener as error.
	 */
	private void initCallbacks() {
		this.responseCallbacks = new CallbackChain();
		this.responseCallbacks.setSuccessListener(new MsgTagProgressListener(this));
		this.responseCallbacks.setFailListener(new MsgTagErrorListener(this));
		this.responseCallbacks.setErrorListener(new MsgTagSuccessListener(this));
	}
	
	/**
	 * Calls bindHandler for the current request id and drops its pending entry; exceptions are
	 * printed and swallowed.
	 */
	private void cancelPending() {
		try {
	        NetworkClient networkClient = NetworkClient.getInstance();
	        networkClient.bindHandler(this.requestId, this.responseCallbacks);
	        this.pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	 
	/**
	 * hash must be a key stored by a send, or rawResponse is null and getData throws
	 * NullPointerException. The entry removed is the one for the requestId field, not for hash.
	 */
	void checkCallerStack(int hash) {
		PendingResponse rawResponse = (PendingResponse)this.pendingRequests.get(hash);
		try {
	        NetworkClient networkClient = NetworkClient.getInstance();
	        networkClient.bindHandler(this.requestId, this.responseCallbacks);
	        this.pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] rawBytes = rawResponse.getData();
		// Missing or empty bytes report -3 with a null result and leave responseParser as it was.
		if (rawBytes == null || rawBytes.length == 0) {
			this.notifyResult(this.responseParser, -3,null);
		} else {
			this.responseParser = new JsonResponse(rawBytes);
			boolean isValid = this.responseParser.isValid();
	        if (isValid == false) {
	        	DebugLog.error(this.tag, "Invalid data!", this.context);
	        	this.notifyResult(this.responseParser,-3,null);
	        } else {
	        	int retCode = this.responseParser.getResultCode();
	        	switch(retCode) {
	        	case 0:
	        		DebugLog.debug(this.tag, "success request data!", this.context);
	        		// On code 0 the reply's ErrorCode and ErrorText become the response's tag name
	        		// and tag value, even when ErrorCode is not "0".
	        		String errorCode=this.responseParser.getValue("ErrorCode");
	        		String errorText=this.responseParser.getValue("ErrorText");
	        		NdMsgTagResp resp=new NdMsgTagResp();
	        		resp.setTagName(errorCode);
	        		resp.setTagValue(errorText);
	        		// Only an ErrorCode of exactly "0" leads to the command string being
	        		// inspected; a missing ErrorCode skips it.
	        		if(errorCode!=null && errorCode.equals("0")){
	        			// a "101" command flagged "1" carries the user id in its fourth field
	        			String tags[]=this.tagInfo.split("\\|");
	        			if(tags!=null && tags.length>=4 && tags[0].equals("101")){
	        				// tags[1] is trimmed, so " 1" also counts, while tags[0] must equal
	        				// "101" exactly.
	        				if(tags[1].trim().equals("1")){
	        					String userId=tags[3];
	        					FriendCache.getInstance().add(this.context,userId);
	        				}
	        			}
	        		}
	        		this.notifyResult(this.responseParser,retCode,resp);
	        		break;
	        	case 2:
	        		DebugLog.error(this.tag, "this error code is " + retCode,this.context);
	        		// Code 2 clears the shared ClientState login flag and session token before the
	        		// listener gets a null result.
	        		ClientState.loggedIn=false;
	        		ClientState.sessionToken=null;
	        		this.notifyResult(this.responseParser,retCode,null);
	        		break;
	        	default:
	        		// Any other code is passed on unchanged with a null result.
	        		DebugLog.error(this.tag, "this error code is " + retCode,this.context);
	        		this.notifyResult(this.responseParser,retCode,null);
	        		break;
	        	}
	        }
		}
	}
	
	/**
	 * Same send steps as requestMsgTag without resetting tagInfo, context, listener or the
	 * callback chain, so these must already be set.
	 */
	private int sendRequest() {
		PendingResponse rawResponse = new PendingResponse();
        NetworkClient networkClient = NetworkClient.getInstance();
        // The value from getInstance is discarded; getUrl is called statically with the short
        // protocolId 451.
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(this.protocolId, ServiceConstants.serverAddress);
        short protoNid = this.protocolId;
        
        RequestEncoder enc = new RequestEncoder((byte)0, protoNid, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        params.addParam("CommandTag",this.tagInfo);
        byte[] requestBody = enc.encode(params);
        
        // The returned id both keys pendingRequests and becomes this.requestId, which
        // checkCallerStack uses for cleanup.
        this.requestId = networkClient.sendRawRequest(url, requestBody, rawResponse, null, this.responseCallbacks, this.context);
        this.pendingRequests.put(this.requestId, rawResponse);
        return this.requestId;
	}
	
	/**
	 * Repeats the code-0 branch on the already parsed responseParser, including the FriendCache
	 * update, and passes statusCode through.
	 */
	private void deliverSuccess(int statusCode) {
		String errorCode=this.responseParser.getValue("ErrorCode");
		String errorText=this.responseParser.getValue("ErrorText");
		NdMsgTagResp resp=new NdMsgTagResp();
		resp.setTagName(errorCode);
		resp.setTagValue(errorText);
		if(errorCode!=null && errorCode.equals("0")){
			String tags[]=this.tagInfo.split("\\|");
			if(tags!=null && tags.length>=4 && tags[0].equals("101")){
				if(tags[1].trim().equals("1")){
					String userId=tags[3];
					FriendCache.getInstance().add(this.context,userId);
				}
			}
		}
		this.notifyResult(this.responseParser, statusCode,resp);
	}
	
	/**
	 * Only encodes the CommandTag parameter for protocol 451; nothing is sent or recorded.
	 */
	private byte[] buildRequestBytes() {
        short protoNid = this.protocolId;
        RequestEncoder enc = new RequestEncoder((byte)0, protoNid, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        params.addParam("CommandTag",this.tagInfo);
        byte[] requestBody = enc.encode(params);
        return requestBody;
	}
	
	/**
	 * Returns the parameters before encoding; RequestParams is returned as a HashMap, so it is a
	 * HashMap subtype.
	 */
	private HashMap buildRequestParams(){
		DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        params.addParam("CommandTag",this.tagInfo);
        return params;
	}
	
	/**
	 * The tag parameter goes into tagInfo; this.tag in the logging calls is a separate inherited
	 * field. Returns the request id by which the reply is matched.
	 */
	public final int requestMsgTag(String tag,Context context,NdCallbackListener listener){
		this.tagInfo=tag;	
		this.context=context;
		this.listener=listener;
		this.responseCallbacks = new CallbackChain();
		this.responseCallbacks.setSuccessListener(new MsgTagProgressListener(this));
		this.responseCallbacks.setFailListener(new MsgTagErrorListener(this));
		this.responseCallbacks.setErrorListener(new MsgTagSuccessListener(this));
		DebugLog.debug(this.tag, "begin request data!", this.context);
        PendingResponse rawResponse = new PendingResponse();
        NetworkClient networkClient = NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(this.protocolId, ServiceConstants.serverAddress);
        short protoNid = this.protocolId;
        RequestEncoder enc = new RequestEncoder((byte)0, protoNid, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams params = new RequestParams();
        params.addParam("CommandTag",this.tagInfo);
        byte[] requestBody = enc.encode(params);
        this.requestId = networkClient.sendRawRequest(url, requestBody, rawResponse, null, this.responseCallbacks, this.context);
        this.pendingRequests.put(this.requestId, rawResponse);
        return this.requestId;
	}
}
