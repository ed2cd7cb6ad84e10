/*
 * Requests the list of third-party account types with command 38 and turns the JSON reply into
 * NdThirdAccountTypeInfo objects for the caller's listener. requestAccountTypes stores the context
 * and listener, builds a chain of three listeners bound to this object, sends an encoded body
 * through NetworkClient and keeps the PendingResponse under the returned request id. Given that
 * id, checkCallerStack removes the pending entry and reports one of three results: -3 for an empty
 * or invalid reply, the parsed list for code 0, or the server's own code for anything else. Code 2
 * also clears ClientState's login flag and session token.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountTypesRequest extends BaseRequest{
	/** request 请求参数 **/
	private final short commandId ;                           //请求的Command
	
	/** response 返回值 **/
	CallbackChain listeners;                        //异步回调监听器集合
	/**
	 * Keys are request ids, autoboxed from int, and values are PendingResponse objects;
	 * cancelRequest removes the entry before the reply is parsed.
	 */
	HashMap pendingRequests = new HashMap();           //封装所请求的数据
	/**
	 * Set only once a non-empty reply arrives, so an early -3 notification passes whatever this
	 * last held, or null on the first call.
	 */
	JsonResponse response;
	/**
	 * Holds the id of the latest send, and cancelRequest works from this field.
	 */
	int requestId;
	
	public AccountTypesRequest(){
		// The same id picks the URL and is passed into the encoder, so both must agree on 38.
		commandId = 38;
	}
	
	/**
	 * 封装异步监听器
	 */
	private void initListeners(){
		// Each listener is given this request, so the network client's callbacks lead back to this
		// object; requestAccountTypes builds the same chain inline.
		listeners = new CallbackChain();
		listeners.addListener(new SessionMCompleteListener(this));
		listeners.addListener(new SessionMStatusListener(this));
		listeners.addListener(new SessionMFailureListener(this));
	}
	
	/***
	* <summary>
	* 发送查询第三方账户类型列表请求
	* <summary>
	* <param name="c">上下文对象</param>
	* <param name="l">异步结果回调方法</param>
	***/
	public final int requestAccountTypes(Context c, NdCallbackListener l){

		context = c;		
		listener = l;
		
		/** 封装异步监听器 **/
		listeners = new CallbackChain();
		listeners.addListener(new SessionMCompleteListener(this));
		listeners.addListener(new SessionMStatusListener(this));
		listeners.addListener(new SessionMFailureListener(this));
		
		/** 发送请求，并返回结果 **/	
		DebugLog.debug(tag, "begin request data!", c);
		PendingResponse data = new PendingResponse();
		// The returned id becomes the key for data, which checkCallerStack later looks up.
		requestId = NetworkClient.getInstance().sendRawRequest(UrlProvider.getUrl(commandId, ServiceConstants.cipherC), 
				buildRequestBody(), 
				data, null, listeners, context);
		pendingRequests.put(requestId, data);
		
		return requestId;
	}
	
	/**
	 * 组装请求的Body部分
	 */
	private byte[] buildRequestBody(){
		// Uses encode() with no parameters, so the body holds only what the encoder builds from
		// the byte 0, the command id and the context.
		RequestEncoder encoder = new RequestEncoder((byte)0, commandId, context);
		return encoder.encode();
	}
	
	/**
	 * 用来处理发送请求
	 */
	private int sendRequest(){
		PendingResponse data = new PendingResponse();
		requestId = NetworkClient.getInstance().sendRawRequest(UrlProvider.getUrl(commandId, ServiceConstants.cipherC), 
				buildRequestBody(), 
				data, null, listeners, context);
		pendingRequests.put(requestId, data);
		
		return requestId;
	}
	
	/**
	 * 用来取消发送的HTTP请求
	 */
	private void cancelRequest(){
		try {
			// Runs before any parsing, so the map entry is dropped whatever the outcome.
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

		// The int key is autoboxed to Integer, matching the key stored by put.
		PendingResponse data = (PendingResponse) pendingRequests.get(txId);

		/* 取消已发出的请求 */
		cancelRequest();

		/** 如果返回结果数据为空，则直接返回错误码 **/
		if (data.getData()==null
				|| data.getData().length==0){
			// An empty reply is reported as -3 without building a JsonResponse.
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
			// Code 0 carries the list, code 2 also resets the session, and any other code is
			// passed through unchanged.
			switch (rspCode){
			case 0:
				/** 请求成功 **/
				DebugLog.debug(tag, "success request data!", context);
				
				JSONArray accountsList = response.getJsonArray("AccountList");
				List accountTypes = null;
				// A missing or empty AccountList leaves accountTypes null, so a successful call
				// can hand the listener null rather than an empty list.
				if (accountsList!=null && accountsList.length()>0){
					int size = accountsList.length();
					accountTypes = new ArrayList();
					for (int i=0; i<size; i++){
						JSONObject account;
						try {
							// A JSONException skips only the current element: with three entries
							// where the second lacks AccountName, the list holds two items.
							account = accountsList.getJSONObject(i);
							NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo();
							info.setType(account.getInt("AccountType"));
							info.setName(account.getString("AccountName"));
							// A missing HasAccessToken counts as 1, so the type is enabled; any
							// other value, such as 0 or 2, disables it.
							info.setEnabled(account.optInt("HasAccessToken", 1)==1);
							accountTypes.add(info);
						}
						catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
				/** 回调，返回成功。 **/
				notifyResult(response, rspCode, accountTypes);		

				break;
			case 2:
				/** Token错误 **/
				DebugLog.error(tag, "this error code is " + rspCode, context);
				
				/** 重置标识 **/
				ClientState.loggedIn = false;
				// Clearing the shared state makes later requests see the client as logged out.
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
	private void parseAndNotify(int rspCode){
		// Repeats the code 0 parsing but takes the code from its argument, and needs response
		// already set by checkCallerStack.
		JSONArray accountsList = response.getJsonArray("AccountList");
		List accountTypes = null;
		if (accountsList!=null && accountsList.length()>0){
			int size = accountsList.length();
			accountTypes = new ArrayList();
			for (int i=0; i<size; i++){
				JSONObject account;
				try {
					account = accountsList.getJSONObject(i);
					NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo();
					info.setType(account.getInt("AccountType"));
					info.setName(account.getString("AccountName"));
					info.setEnabled(account.optInt("HasAccessToken", 1)==1);
					accountTypes.add(info);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		/** 封装返回的数据，并回调异步方法 **/
		notifyResult(response, rspCode, accountTypes);
	}
	
}
