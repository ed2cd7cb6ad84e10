/*
 * Fetches one page of third-party platform users for an account type and hands the listener an
 * NdPageList. requestUserPage stores the pagination, type, context and listener, builds the
 * callback chain, encodes AccountType, PageNo and PageSize, sends them through NetworkClient and
 * keeps the PendingResponse under the returned id. checkCallerStack parses the reply. Code 0
 * builds the user list and total count into a page list that carries the caller's pagination. Code
 * 2 clears the shared session, and other codes are passed on with no payload. The private helpers
 * repeat the send, body-building and list-parsing steps as separate pieces.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.ThirdPlatformUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPlatformUserListRequest extends BaseRequest {

	
	JsonResponse response;
     
	/**
	 * Kept from the request so the reply's page list reports the same page and size that were
	 * asked for.
	 */
	NdPagination pagination;
	private int accountType;
	private final short serviceCode = (short)0x18;
	 
	int requestId;    
	CallbackChain responseHandlers; 
	HashMap pendingRequests = new HashMap();    
	    
	private void initHandlers(){
		responseHandlers = new CallbackChain();  
		responseHandlers.setProgressListener(new SessionJCompleteListener(this));
		responseHandlers.setErrorListener(new SessionJStatusListener(this));
		responseHandlers.setFailListener(new SessionJFailureListener(this));   
	}
	  
	/**
	 * Returns a page list that carries only the pagination; the total count and the list stay
	 * unset.
	 */
	private NdPageList buildPageList()
	{
		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		
		return pageList;
	}
	  
	/**
	 * The lookup uses the argument, while bindHandler and removal use the requestId field; any
	 * exception from bindHandler is printed and swallowed. Empty bytes or invalid JSON report -3
	 * with no payload.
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
			notifyResult(this.response, -3, null);     
			return;   
		}
		
		this.response = new JsonResponse(pendingResponse.getData());
		if(!this.response.isValid()) // broken data    
		{      
			DebugLog.error(tag, "Invalid data!", context); 
			notifyResult(response, -3, null);
			return;  
		}
		
		
		int responseCode = response.getCode();
		switch (responseCode) { 
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			
			//解析第三方用户列表
			List<ThirdPlatformUserInfo> userList = new ArrayList<ThirdPlatformUserInfo>();
			JSONArray jsarr = response.getJSONArray("ThirdPlatformUserList");
			// A missing or empty array yields an empty list rather than null, so on code 0 the
			// listener always gets a list.
			if( jsarr!=null && jsarr.length()>0 )
			{
				ThirdPlatformUserInfo thirdUserInfo;
				JSONObject tplInfo;
				for (int i = 0, len=jsarr.length(); i < len; i++) {
					// Id, NickName and IconUrl are read with getString, which throws JSONException
					// when a key is absent. That entry is then skipped because add comes last. For
					// three entries where the second lacks IconUrl, the list holds two.
					try {
						tplInfo = jsarr.getJSONObject(i);
						thirdUserInfo = new ThirdPlatformUserInfo();
						thirdUserInfo.setId(tplInfo.getString("Id"));
						thirdUserInfo.setNickName(tplInfo.getString("NickName"));
						thirdUserInfo.setIconUrl(tplInfo.getString("IconUrl"));
						// IsInvite is optional, and only the value 1 marks the user as invited; 0,
						// 2 or a missing key all give false. A non-numeric value throws and drops
						// the entry.
						int isInvite = tplInfo.has("IsInvite")?tplInfo.getInt("IsInvite"):0;
						thirdUserInfo.setInvited(isInvite==1);
						userList.add(thirdUserInfo);
					} catch (JSONException e) {
 						e.printStackTrace();
					} 
				}  
			}
			
			//获取总记录数
			String totalCountString = response.getString( "TotalCount" );
			// TotalCount comes from the server and does not depend on how many entries were
			// parsed. A blank or missing value gives 0.
			if (totalCountString == null || totalCountString.trim().equals("")) {
				totalCountString = "0";
			}
			
			NdPageList ndPageList = new NdPageList();
			ndPageList.setPagination(pagination);
			ndPageList.setTotalCount(Integer.parseInt(totalCountString));
			ndPageList.setList(userList);
			notifyResult(this.response, responseCode, ndPageList); 
			
			
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + responseCode, context);  
			// Code 2 clears the shared login flag and session token, then reports with no payload.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			
			notifyResult(this.response, responseCode, null);   
			break; 
		default:
			DebugLog.error(tag, "this error code is " + responseCode, context); 
			
			notifyResult(this.response, responseCode, null); 
			break; 
		}  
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
	 * Builds the same page list as the code-0 branch of checkCallerStack from the response field,
	 * so response must already hold a parsed reply.
	 */
	private void parseUserList(int responseCode)
	{
		//解析第三方用户列表
		List<ThirdPlatformUserInfo> userList = new ArrayList<ThirdPlatformUserInfo>();
		JSONArray jsarr = response.getJSONArray("ThirdPlatformUserList");
		if( jsarr!=null && jsarr.length()>0 )
		{
			ThirdPlatformUserInfo thirdUserInfo;
			JSONObject tplInfo;
			for (int i = 0, len=jsarr.length(); i < len; i++) {
				try {
					tplInfo = jsarr.getJSONObject(i);
					thirdUserInfo = new ThirdPlatformUserInfo();
					thirdUserInfo.setId(tplInfo.getString("Id"));
					thirdUserInfo.setNickName(tplInfo.getString("NickName"));
					thirdUserInfo.setIconUrl(tplInfo.getString("IconUrl"));
					int isInvite = tplInfo.has("IsInvite")?tplInfo.getInt("IsInvite"):0;
					thirdUserInfo.setInvited(isInvite==1);
					userList.add(thirdUserInfo);
				} catch (JSONException e) {
						e.printStackTrace();
				} 
			}  
		}
			
		//获取总记录数
		String totalCountString = response.getString( "TotalCount" );
		if (totalCountString == null || totalCountString.trim().equals("")) {
			totalCountString = "0";
		}
			
		NdPageList ndPageList = new NdPageList();
		ndPageList.setPagination(pagination);
		ndPageList.setTotalCount(Integer.parseInt(totalCountString));
		ndPageList.setList(userList);
		notifyResult(this.response, responseCode, ndPageList); 
	}
	 
	 
	private int sendRequest(){
		PendingResponse pendingResponse = new PendingResponse();  
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String crypto = UrlProvider.getUrl(serviceCode,ServiceConstants.cipher);
		RequestEncoder requestEncoder = new RequestEncoder((byte)0,serviceCode, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();  
		requestParams.addParam("AccountType", String.valueOf(accountType));
		requestParams.addParam("PageNo", String.valueOf(pagination.getPage()));
		requestParams.addParam("PageSize", String.valueOf(pagination.getPageSize()));
		byte[] postData = requestEncoder.encode(requestParams);
		requestId = networkClient.sendRawRequest(crypto, postData, pendingResponse, null, responseHandlers, context); 
		pendingRequests.put(requestId, pendingResponse);   
		return requestId;
	}
	 
	 
	private byte[] buildRequestBody(){
		RequestEncoder requestEncoder = new RequestEncoder((byte)0,serviceCode, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();  
		requestParams.addParam("AccountType", String.valueOf(accountType));
		requestParams.addParam("PageNo", String.valueOf(pagination.getPage()));
		requestParams.addParam("PageSize", String.valueOf(pagination.getPageSize()));
		byte[] postData = requestEncoder.encode(requestParams);  
		return postData;
	}
	  
	/**
	 * RequestParams is returned as a HashMap, so it can be used wherever a plain parameter map is
	 * expected.
	 */
	private HashMap buildRequestParams(){
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();  
		requestParams.addParam("AccountType", String.valueOf(accountType));
		requestParams.addParam("PageNo", String.valueOf(pagination.getPage()));
		requestParams.addParam("PageSize", String.valueOf(pagination.getPageSize()));
		return requestParams;
	}
	 
	/**
	 * Pagination must be non-null, since its page and size are read before sending. Returns the
	 * NetworkClient id that keys pendingRequests.
	 */
	public final int requestUserPage( NdPagination pagination ,int accountType,Context context, NdCallbackListener listener){
		  
		this.accountType = accountType; 
		this.pagination = pagination;
		this.context = context;
		this.listener = listener;
		
		
		     
		initHandlers();
		
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse pendingResponse = new PendingResponse();  
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String crypto = UrlProvider.getUrl(serviceCode,ServiceConstants.cipher);
		RequestEncoder requestEncoder = new RequestEncoder((byte)0,serviceCode, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		// Parameters go through RequestParams here, not through the plain HashMap that the login
		// request encodes.
		RequestParams requestParams = new RequestParams();  
		requestParams.addParam("AccountType", String.valueOf(this.accountType));
		requestParams.addParam("PageNo", String.valueOf(this.pagination.getPage()));
		requestParams.addParam("PageSize", String.valueOf(this.pagination.getPageSize()));
		byte[] postData = requestEncoder.encode(requestParams);
		
		requestId = networkClient.sendRawRequest(crypto, postData, pendingResponse, null, responseHandlers, this.context); 
		pendingRequests.put(requestId, pendingResponse);   
		return requestId; 
	}
}
