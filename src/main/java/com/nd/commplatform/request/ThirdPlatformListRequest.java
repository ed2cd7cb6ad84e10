/*
 * Retrieves the list of third-party platforms with command 39, turns the reply into
 * NdThirdPartyPlatform objects in a Vector, and updates ClientState.hasAttention along the way.
 * requestPlatformList stores the context and listener, builds a chain of three listeners tied to
 * this object, and sends a body encoded from an empty parameter map. It keeps the PendingResponse
 * under the returned id. Given that id, checkCallerStack removes the entry and reports -3 for an
 * empty or invalid reply, the Vector for code 0, or the server code otherwise. Code 2 also clears
 * the session token and login flag.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 第三方平台列表请求类
 */
public class ThirdPlatformListRequest extends BaseRequest{
	/** request 请求参数 **/
	private short commandId = 39;                           //请求的Command
	
	/** response 返回值 **/
	CallbackChain listeners;                        //异步回调监听器集合
	/**
	 * Maps each request id to the PendingResponse filled for it; entries are removed once the reply
	 * is handled.
	 */
	HashMap pendingRequests = new HashMap();           //封装所请求的数据
	/**
	 * Built only from a non-empty reply; earlier -3 notifications carry the previous value or
	 * null.
	 */
	JsonResponse response;
	/**
	 * Holds the id of the latest send; cancelRequest removes the map entry for this id.
	 */
	int requestId;
	
	
	/**
	 * 封装异步监听器
	 */
	private void initListeners(){
		listeners = new CallbackChain();
		// Listeners carry this request so that network callbacks can reach checkCallerStack.
		listeners.addListener(new SessionNCompleteListener(this));
		listeners.addListener(new SessionNStatusListener(this));
		listeners.addListener(new SessionNFailureListener(this));
	}
	
	/***
	* <summary>
	* 发送查询第三方平台列表请求
	* <summary>
	* <param name="c">上下文对象</param>
	* <param name="l">异步结果回调方法</param>
	***/
	public final int requestPlatformList(Context c, NdCallbackListener l){

		context = c;		
		listener = l;
		
		/** 封装异步监听器 **/
		listeners = new CallbackChain();
		listeners.addListener(new SessionNCompleteListener(this));
		listeners.addListener(new SessionNStatusListener(this));
		listeners.addListener(new SessionNFailureListener(this));
		
		/** 发送请求，并返回结果 **/	
		DebugLog.debug(tag, "begin request data!", c);
		PendingResponse data = new PendingResponse();
		// The returned id is both handed back to the caller and used as the map key for data.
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
		RequestEncoder encoder = new RequestEncoder((byte)0, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		
		// The body goes through encodeParams with an empty map, so no parameters are sent besides
		// what the encoder adds.
		return encoder.encodeParams(new HashMap());
	}
	
	/**
	 * 组装请求的Header封装的字典
	 */
	private HashMap buildParams(){
		DebugLog.debug("TAG", "Set request parameters!", context);
		/** 设置参数，并返回 **/
		HashMap params = new HashMap();		

		// Always an empty map, since this command sends no parameters.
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
		
		// Relies on listeners built earlier by requestPlatformList or initListeners.
		requestId = NetworkClient.getInstance().sendRawRequest(requestURL, encoder.encodeParams(new HashMap()), 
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
			// Runs before parsing, so the entry is removed even when the reply turns out to be
			// invalid.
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

		// The autoboxed txId matches the key put at send time.
		PendingResponse data = (PendingResponse) pendingRequests.get(txId);

		/* 取消已发出的请求 */
		cancelRequest();

		/** 如果返回结果数据为空，则直接返回错误码 **/
		if (data.getData()==null
				|| data.getData().length==0){
			// An empty reply is reported as -3 without parsing.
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
			// Code 0 carries the platform Vector, code 2 also resets the session, and any other
			// code passes through with null.
			switch (rspCode){
			case 0:
				/** 请求成功 **/
				DebugLog.debug(tag, "success request data!", context);
				
				JSONArray platformList = response.getJsonArray("ThirdPlatformList");
				// Unlike the account types request, a Vector is always created, so success with no
				// ThirdPlatformList hands the listener an empty Vector.
				Vector thirdPlatforms = new Vector();
				if (platformList!=null){
					// The try surrounds the whole loop, so the first bad entry ends parsing: with
					// entries 0 to 2 where entry 1 lacks CheckSum, only entry 0 is kept.
					try{
					int size = platformList.length();
					for (int i=0; i<size; i++){
						JSONObject p = platformList.getJSONObject(i);
						String type = p.getString("PlatformType");
						String name = p.getString("PlatformName");
						String checkSum = p.getString("CheckSum");
						// A missing ClientLogin counts as 1.
						int clientLogin = p.optInt("ClientLogin", 1);
						thirdPlatforms.add(new NdThirdPartyPlatform(type, name, checkSum, clientLogin));
					}
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
				
				/** hasAttention **/
				String flag = response.getString("HasAttention");
				// A null or blank HasAttention means false; otherwise the value is parsed as an
				// int, so "0" gives false and "3" gives true, while a non-numeric value makes
				// Integer.parseInt throw NumberFormatException before notifyResult runs.
				if (flag==null || flag.trim().equals("")){
					ClientState.hasAttention = false;
				} else {
					ClientState.hasAttention = Integer.parseInt(flag)!=0;
				}
				
				/** 回调，返回成功。 **/
				notifyResult(response, rspCode, thirdPlatforms);		

				break;
			case 2:
				/** Token错误 **/
				DebugLog.error(tag, "this error code is " + rspCode, context);
				
				/** 重置标识 **/
				ClientState.loggedIn = false;
				// Clears the shared session so later requests see the client as logged out.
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

		// Repeats the code 0 parsing and the hasAttention update with the code passed in, and
		// needs response already set.
		JSONArray platformList = response.getJsonArray("ThirdPlatformList");
		Vector thirdPlatforms = new Vector();
		if (platformList!=null){
			try{
			int size = platformList.length();
			for (int i=0; i<size; i++){
				JSONObject p = platformList.getJSONObject(i);
				String type = p.getString("PlatformType");
				String name = p.getString("PlatformName");
				String checkSum = p.getString("CheckSum");
				int clientLogin = p.optInt("ClientLogin", 1);
				thirdPlatforms.add(new NdThirdPartyPlatform(type, name, checkSum, clientLogin));
			}
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		
		/** hasAttention **/
		String flag = response.getString("HasAttention");
		if (flag==null || flag.trim().equals("")){
			ClientState.hasAttention = false;
		} else {
			ClientState.hasAttention = Integer.parseInt(flag)!=0;
		}
		
		/** 调用异步回调方法，返回异步处理结果。 **/
		notifyResult(response, rspCode, thirdPlatforms);
	}

	
}
