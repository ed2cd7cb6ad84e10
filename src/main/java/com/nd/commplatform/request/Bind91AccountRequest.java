/*
 * Sends a bind request with an empty parameter map and, on success, turns the reply into the
 * client's logged-in session. requestBind builds the callback chain, encodes the empty map, sends
 * it through NetworkClient and stores the PendingResponse under the returned id. checkCallerStack
 * parses the reply. For code 0, handleLoginResult copies the session fields into the shared
 * ClientState, saves the credentials to AccountStore and LoginPrefs, and notifies the listener
 * with the third-party account info. After that, an owner account posts message 0 to the
 * SessionKHandler, and any other account loads FriendCache for the user's uin.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class Bind91AccountRequest extends BaseRequest
{
	JsonResponse response;
	
	private short serviceCode;
	
	int requestId; 
	CallbackChain responseHandlers; 
	HashMap pendingRequests = new HashMap();  
	 
	/**
	 * Set to true only when a successful reply has IsOwner equal to "1"; nothing here sets it back
	 * to false. It is read after handleLoginResult to choose the handler message over the
	 * friend-cache load.
	 */
	boolean isOwner = false;
	 
	/**
	 * Built around this request; it receives empty message 0 for owner accounts.
	 */
	Handler handler = new SessionKHandler(this);
	  
	public Bind91AccountRequest(){
		serviceCode = (short)0x22;
	}
	 
	private void initHandlers(){
		responseHandlers = new CallbackChain();  
		responseHandlers.setProgressListener(new SessionKCompleteListener(this));
		responseHandlers.setErrorListener(new SessionKStatusListener(this));
		responseHandlers.setFailListener(new SessionKFailureListener(this));   
	}
	  
	/**
	 * Sends no fields, so only the service code and the encoder's first argument set this request
	 * apart. Handlers must be set up first because sendRawRequest takes the chain.
	 */
	public final int requestBind( Context context, NdCallbackListener listener){ 
		this.context = context;
		this.listener = listener;
		
		this.initHandlers();
		 
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse pendingResponse = new PendingResponse();  
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String crypto = UrlProvider.getUrl(serviceCode,ServiceConstants.cipher);
		RequestEncoder requestEncoder = new RequestEncoder((byte)0,serviceCode, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		
		byte[] postData = requestEncoder.encode(new HashMap());
		
		requestId = networkClient.sendRawRequest(crypto, postData, pendingResponse, null, responseHandlers, this.context); 
		pendingRequests.put(requestId, pendingResponse);   
		return requestId; 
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
	
	private int sendRequest()
	{
		PendingResponse pendingResponse = new PendingResponse();  
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String crypto = UrlProvider.getUrl(serviceCode,ServiceConstants.cipher);
		RequestEncoder requestEncoder = new RequestEncoder((byte)0,serviceCode, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		byte[] postData = requestEncoder.encode(new HashMap());
		
		requestId = networkClient.sendRawRequest(crypto, postData, pendingResponse, null, responseHandlers, context); 
		pendingRequests.put(requestId, pendingResponse);   
		return requestId;
	}
	
	private byte[] buildRequestBody()
	{
		RequestEncoder requestEncoder = new RequestEncoder((byte)0,serviceCode, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		byte[] postData = requestEncoder.encode(new HashMap());  
		return postData;
	}
	 
	private HashMap buildRequestParams()
	{
		DebugLog.debug("TAG", "Set request parameters!", context);
		return new HashMap();
	} 
	
	/**
	 * The lookup uses the argument, while bindHandler and removal use the requestId field. Empty
	 * bytes or invalid JSON report -3. For code 0 the listener is notified once: by
	 * handleLoginResult with the account info when ResultCode is 0, or here with the ResultCode
	 * value otherwise.
	 */
	void checkCallerStack(int requestId2) {
		PendingResponse pendingResponse = (PendingResponse) pendingRequests.get(requestId2); 
		
		try { 
			NetworkClient.getInstance().bindHandler(requestId, responseHandlers);
			pendingRequests.remove(requestId);    
		} catch (Exception e) { 
			e.printStackTrace();
		}   
		 
		byte[] responseData = pendingResponse.getData();
		if(responseData == null || responseData.length == 0)  
		{
			notifyResult(response, -3, null);  
			return;   
		}  
		
		response = new JsonResponse(pendingResponse.getData());
		if(!response.isValid()) // broken data    
		{
			DebugLog.error(tag, "Invalid data!", context); 
			notifyResult(response, -3, null);
			return; 
		}
		
		int responseCode = response.getCode();   
		switch (responseCode) {
		case 0:   
		{ 
			DebugLog.debug(tag, "success request data!", context); 
			// A non-zero value here means the body's ResultCode signalled failure, even though the
			// envelope code was 0.
			int commCode = handleLoginResult(); 
			if(commCode != 0)
			{
				notifyResult(response, commCode, null);
			}
			else 
			{
				if(isOwner)
				{  
					handler.sendEmptyMessage(0);  
				} 
				else  
				{  
					notifyAccountBound(); 
				}
				
			}   
		}   
			break;  
		// Code 2 clears the shared login flag and session token before reporting.
		case 2:        
		{
			Log.d("BindDefault91AccountAct", "true");
			DebugLog.error(tag, "this error code is " + responseCode, context);  
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;  
			
			notifyResult(response, responseCode, null);
		}
			break; 
		default:
			DebugLog.error(tag, "this error code is " + responseCode, context);
			notifyResult(response, responseCode, null);
			break;  
		} 
	}
	 
	/**
	 * Returns the body's ResultCode as an int: a missing code gives 0, "5" gives 5, and a
	 * non-numeric value such as "x" gives 2001. Only on 0 does it update ClientState, persist the
	 * login and call notifyResult itself, so the caller must not notify again on success.
	 */
	final int handleLoginResult() {
		int commCode = 0;
		String messageCode = null;
		messageCode = response.getString( "ResultCode" );
		if (null != messageCode)
		{
			int value = 2001;
			try
			{
				value = Integer.parseInt(messageCode);
			}
			catch (Exception ex)
			{
			}
			commCode = value;
		}

		if (commCode == 0)
		{
			JSONObject responseJobject = response.getJSONObject();
			// Keeps the current token when the reply has no SessionId.
			String sessionId = responseJobject.optString("SessionId", ClientState.sessionToken);


			ClientState.sessionToken = sessionId;
			
			ClientState.uin = response.getString( "Uin" );
			ClientState.userName = response.getString( "UserName" );
			ClientState.nickName = response.getString( "NickName" );
			ClientState.payUserName = response.getString( "PayUserName" );
			ClientState.lastUploadContactTime = response.getString( "LastUploadContactTime" );
			ClientState.autoLoginSign = response.getString( "AutoLoginSign" );
			
			String maxUserCount = response.getString( "MaxUserCount" );
			// A blank or missing MaxUserCount leaves the previous ClientState value in place.
			if (maxUserCount != null && !maxUserCount.trim().equals("")) {
				ClientState.maxUserCount = Integer.valueOf(maxUserCount);
			} 
			
			ClientState.checkSum = response.getString( "CheckSum" );
			String hasBind91 = response.getString("HasBind91");
			// The defaults differ: an absent HasBind91 counts as false, while an absent
			// HasSetPassword below counts as true. Only a trimmed "1" counts as true.
			if (hasBind91 == null) hasBind91 = "0";
			ClientState.hasBind91 = hasBind91.trim().equals("1");
			
			String hasSetPassword = response.getString("HasSetPassword");
			if (hasSetPassword == null) hasSetPassword = "1";
			ClientState.hasSetPassword = hasSetPassword.trim().equals("1");
			
			ClientState.loggedIn = true;
			ClientState.sessionExpired = false;
			   
			// Persisted after ClientState is filled, so these calls see the new user name and
			// auto-login sign.
			AccountStore.save(context, ClientState.userName, ClientState.autoLoginSign);
			   
			// Auto-login and password saving are switched off, and the user name, sign and SIM
			// number are stored before restoreLoginState runs.
			LoginPrefs.saveAutoLogin(context, false);

			LoginPrefs.saveIsSavePassword(context, false);
			LoginPrefs.saveUserName(context, ClientState.userName);
			LoginPrefs.saveAutoLoginSign(context, ClientState.autoLoginSign);
			LoginPrefs.saveSimNum(context, DeviceInfo.getSimNumber(context));
			LoginPrefs.restoreLoginState(context);
			
			String isOwnerStr = response.getString("IsOwner");
			if( isOwnerStr!=null && isOwnerStr.equals("1")){
				isOwner = true;
			}
			
			//添加绑定，更新第三方账号信息
			String accountType = response.getString("AccountType");
			String nickName = response.getString("AccountName");
			// A missing or non-integer AccountType gives null account info. AccountName is passed
			// as the nickname, with true as the third argument.
			NdThirdAccountTypeInfo thirdAccountTypeInfo = null;
			try
			{
				thirdAccountTypeInfo = new NdThirdAccountTypeInfo(Integer.parseInt(accountType), nickName, true);
			}
			catch (NumberFormatException ex)
			{
			}
			// Sent even when the account info is null; commCode is always 0 at this point.
			notifyResult(response, commCode, thirdAccountTypeInfo);  
			
			
			
		}
		return commCode;
	}
	
	/**
	 * Writes the same preference sequence as the end of a successful handleLoginResult, using the
	 * values already in ClientState.
	 */
	private void clearSessionData() {
	   LoginPrefs.saveAutoLogin(context, false);

	   LoginPrefs.saveIsSavePassword(context, false);
	   LoginPrefs.saveUserName(context, ClientState.userName);
	   LoginPrefs.saveAutoLoginSign(context, ClientState.autoLoginSign);
	   LoginPrefs.saveSimNum(context, DeviceInfo.getSimNumber(context));
	   LoginPrefs.restoreLoginState(context);
	}
 
	void runContactTask() {
		// Starts a contact upload with true as its first argument and reports through a callback
		// bound to this request.
		SessionKCallback callback = new SessionKCallback(this);
		new ContactUploadRequest().requestUpload(true, context, callback);
	}
	 
	final void notifyAccountBound() {
		// Skips the cache load when no uin was received.
		if (!TextUtils.isEmpty(ClientState.uin)) {
		    FriendCache.getInstance().load(context, ClientState.uin);
		}
	}
}
