/*
 * Sends command 35 with an account type and a third-party id, then reports the decoded reply to
 * the caller's listener. start stores its arguments in fields, builds a CallbackChain with
 * success, error and timeout listeners around this object, encodes the two parameters and sends
 * them through the NetworkClient singleton. It files the returned request id together with its
 * PendingResponse in pendingRequests. checkCallerStack later takes that PendingResponse out,
 * parses its bytes as a JsonResponse and passes the outcome to notifyResult. The requestId and
 * handlers fields connect the two calls, so start has to run first.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class ThirdIdRequest extends BaseRequest {
	
	private String thirdId;
	
	String accountType;
	int requestId;
	CallbackChain handlers;
	/**
	 * The same value picks the URL from UrlProvider and goes into the RequestEncoder header, so
	 * both sides of a request always agree on the command.
	 */
	private short commandId=35;
	JsonResponse response;
	/**
	 * Raw map from boxed request id to PendingResponse; int keys autobox to Integer on both put
	 * and get, so they match.
	 */
	HashMap pendingRequests = new HashMap();

	/**
	 * Builds the same three-listener chain that start sets up inline.
	 */
	private void registerHandlers() {
		handlers = new CallbackChain();
		handlers.setSuccessListener(new CompleteListenerC(this));
		handlers.setErrorListener(new ErrorListenerC(this));
		handlers.setTimeoutListener(new TimeoutListenerC(this));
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
	 * Takes the PendingResponse for requestId; the entry must exist, because a null pr throws at
	 * the getData call below.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pr = (PendingResponse)this.pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(this.requestId, this.handlers);
			this.pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An absent or empty body is reported as -3 with no result. response still holds whatever
		// an earlier reply left, or null on the first reply.
		if (pr.getData() == null || pr.getData().length == 0) {
			notifyResult(this.response,-3, null);
		} else {
			this.response = new JsonResponse(pr.getData());
			if(!this.response.isValid()) {
				DebugLog.error(this.tag,"Invalid data!",ThirdIdRequest.this.context);
				notifyResult(this.response,-3, null);
			} else {
				int code = this.response.getCode();				
				// Every valid code reaches notifyResult with accountType as the result. Code 2
				// first clears the shared login flag and session token in ClientState, so other
				// requests then see the client as logged out.
				switch(code) {
				case 0:					
					DebugLog.debug(this.tag,"success request data!",ThirdIdRequest.this.context);					
					break;
				case 2:
					DebugLog.error(this.tag,"this error code is "+code,ThirdIdRequest.this.context);
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					break;
				default:
					DebugLog.error(this.tag,"this error code is "+code,ThirdIdRequest.this.context);
					break;
				}
				notifyResult(this.response,code, this.accountType);
			}
		}
	}

	/**
	 * Sends with whatever is already in the fields, unlike start, which refreshes them first;
	 * requestId is overwritten by the new id.
	 */
	private int sendRequest() {		
		PendingResponse pr = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String cipher = UrlProvider.getUrl(commandId, ServiceConstants.cipherKey);
		RequestEncoder re = new RequestEncoder((byte)0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("ThirdId", this.thirdId);
		this.requestId = client.sendRawRequest(cipher, re.encode(params), pr, null, this.handlers, this.context);		
		this.pendingRequests.put(this.requestId, pr);
		return this.requestId;		
	}

	/**
	 * Gives the same encoded bytes that start and sendRequest send, without sending them.
	 */
	private byte[] buildParams() {
		RequestEncoder re = new RequestEncoder((byte)0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("ThirdId", this.thirdId);
		return re.encode(params);
	}

	private HashMap buildParamMap() {
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("ThirdId", this.thirdId);
		return params;
	}
	
	/**
	 * Returns the id NetworkClient assigns. That id is the key under which checkCallerStack later
	 * finds the reply.
	 */
	public final int start(String accountType,String thirdId, Context context,NdCallbackListener listener) {
		this.accountType = accountType;
		this.thirdId = thirdId;
		this.context = context;
		this.listener = listener;
		this.handlers = new CallbackChain();
		this.handlers.setSuccessListener(new CompleteListenerC(this));
		this.handlers.setErrorListener(new ErrorListenerC(this));
		this.handlers.setTimeoutListener(new TimeoutListenerC(this));		
		DebugLog.debug(this.tag,"begin request data!",this.context);		
		PendingResponse pr = new PendingResponse();
		NetworkClient client = NetworkClient.getInstance();
		String cipher = UrlProvider.getUrl(commandId, ServiceConstants.cipherKey);
		RequestEncoder re = new RequestEncoder((byte)0, commandId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AccountType", this.accountType);
		params.put("ThirdId", this.thirdId);
		this.requestId = client.sendRawRequest(cipher, re.encode(params), pr, null, this.handlers, this.context);		
		this.pendingRequests.put(this.requestId, pr);
		return this.requestId;		
	}
}
