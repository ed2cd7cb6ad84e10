/*
 * Sends an account login to the server and reports the parsed reply to the caller's listener.
 * requestLogin stores the account details, context and listener, builds a fresh callback chain,
 * encodes the fields with RequestEncoder, sends them through NetworkClient, and records the
 * returned id with its PendingResponse in pendingRequests. checkCallerStack later takes that
 * PendingResponse out of the map, parses the bytes as a JsonResponse and passes the code to
 * notifyResult. Code 2 also clears the shared login flag and session token in ClientState.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class AccountLoginRequest extends BaseRequest{
	  	 
	/**
	 * The same value picks the endpoint through UrlProvider.getUrl and is given to RequestEncoder
	 * for the body.
	 */
	private short serviceCode = (short)0x25;
	
	JsonResponse response;
	int requestId;
	 
	CallbackChain responseHandlers;     
	/**
	 * Raw map from the int request id (autoboxed) to the PendingResponse that NetworkClient fills.
	 * An entry is added after each send and removed when the reply is handled.
	 */
	HashMap pendingRequests = new HashMap();

	private String accountType;
	private String accountName;
	private String accountPassword;
	   
	/**
	 * Must run before any send, because sendRawRequest is handed this chain. Each listener is
	 * built around this request.
	 */
	private void initHandlers(){
		responseHandlers = new CallbackChain();  
		responseHandlers.setProgressListener(new SessionLCompleteListener(this));
		responseHandlers.setErrorListener(new SessionLStatusListener(this));
		responseHandlers.setFailListener(new SessionLFailureListener(this));   
	}
	  
	  
	private void cancelRequest()
	{
		try {    
			NetworkClient.getInstance().bindHandler(requestId, responseHandlers);
			pendingRequests.remove(requestId);
		} catch (Exception e) {      
			e.printStackTrace();
		}   
	}   
	 
	/**
	 * Reads the pending response for the given id, then calls bindHandler and removes the map
	 * entry for the stored requestId field; any exception there is printed and swallowed. Empty or
	 * missing bytes and unparsable JSON both report -3. Otherwise the server code is forwarded
	 * unchanged, so code 0 only logs and then notifies with 0.
	 */
	void checkCallerStack(int requestId){
		PendingResponse pendingResponse = (PendingResponse) pendingRequests.get(requestId); 
		try { 
			NetworkClient.getInstance().bindHandler(this.requestId, responseHandlers);     
			pendingRequests.remove(this.requestId);   
		} catch (Exception e) { 
			e.printStackTrace();
		}    
		  
		byte[] responseData = pendingResponse.getData();
		if(responseData == null || responseData.length == 0)  
		{
			// The response field is not replaced here, so the listener gets the previously parsed
			// response, or null if none exists yet.
			notifyResult(this.response, -3, null);    
			return;
		}
		
		this.response = new JsonResponse(pendingResponse.getData());
		if(!this.response.isValid()) // broken data  
		{     
			DebugLog.error(tag, "Invalid data!", context); 
			notifyResult(this.response, -3, null);
			return;
		}
		  
		
		int responseCode = response.getCode(); 
		switch (responseCode) {
		case 0: 
			DebugLog.debug(tag, "success request data!", context);
			break;
		case 2:        
			DebugLog.error(tag, "this error code is " + responseCode, context);  
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			break; 
		default:
			DebugLog.error(tag, "this error code is " + responseCode, context);
			break;
		} 
		notifyResult(this.response, responseCode, null); 
	}
	 
	private int sendRequest(){
		PendingResponse pendingResponse = new PendingResponse();  
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String crypto = UrlProvider.getUrl(serviceCode,ServiceConstants.cipher);
		RequestEncoder requestEncoder = new RequestEncoder((byte)2,serviceCode, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
	  	
		HashMap m_postData = new HashMap();
		m_postData.put("AccountType", accountType);
		m_postData.put("AccountName", accountName);
		// A null password leaves AccountPass out of the map instead of sending an empty value.
		if (accountPassword != null) {
			m_postData.put("AccountPass", accountPassword);
		} 
		byte[] postData = requestEncoder.encode(m_postData);
		
		requestId = networkClient.sendRawRequest(crypto, postData, pendingResponse, null, responseHandlers, context); 
		pendingRequests.put(requestId, pendingResponse);  
		return requestId;
	}
	
	private byte[] buildRequestBody(){
		RequestEncoder requestEncoder = new RequestEncoder((byte)2,serviceCode, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
	  	
		HashMap m_postData = new HashMap();
		m_postData.put("AccountType", accountType);
		m_postData.put("AccountName", accountName);
		if (accountPassword != null) {
			m_postData.put("AccountPass", accountPassword);
		} 
		byte[] postData = requestEncoder.encode(m_postData);
		
		return postData;
	}
	
	private HashMap buildRequestParams(){
		DebugLog.debug("TAG", "Set request parameters!", context);
	  	
		HashMap m_postData = new HashMap();
		m_postData.put("AccountType", accountType);
		m_postData.put("AccountName", accountName);
		if (accountPassword != null) {
			m_postData.put("AccountPass", accountPassword);
		} 
		
		return m_postData;
	}
	public final int requestLogin(String accountTypeStr, String accountNameStr, Context context, NdCallbackListener listener)
	{
		
		this.accountType = accountTypeStr;
		this.accountName = accountNameStr;
		// The password is cleared, so the AccountPass check below is skipped and only the type and
		// name are encoded.
		this.accountPassword = null;
		this.context = context;
		this.listener = listener;
		
		initHandlers();
		
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse pendingResponse = new PendingResponse();  
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String crypto = UrlProvider.getUrl(serviceCode,ServiceConstants.cipher);
		RequestEncoder requestEncoder = new RequestEncoder((byte)2,serviceCode, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
	  
		
		HashMap m_postData = new HashMap();
		m_postData.put("AccountType", this.accountType);
		m_postData.put("AccountName", this.accountName);
		if (accountPassword != null) {
			m_postData.put("AccountPass", accountPassword);
		} 
		byte[] postData = requestEncoder.encode(m_postData);
		
		requestId = networkClient.sendRawRequest(crypto, postData, pendingResponse, null, responseHandlers, this.context); 
		// Stored under the id that NetworkClient returns, so checkCallerStack can find the reply
		// buffer later.
		pendingRequests.put(requestId, pendingResponse);   
		return requestId;
	}
}
