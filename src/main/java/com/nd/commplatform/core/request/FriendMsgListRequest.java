/*
 * Fetches one page of the messages tied to a given friend, using request code 402, and returns the
 * result as an NdPageList. request stores the friend id, pagination, context and listener and
 * builds the callback chain. sendRequest then encodes and posts the parameters and records the
 * returned id with its PendingResponse in pendingRequests. handleResponse later finds that
 * PendingResponse, parses its bytes as JSON and acts on the result code: it either builds
 * DynamicInfo entries or reports the code with an empty page. The caller's pagination object feeds
 * both the outgoing parameters and every page list sent back.
 */
package com.nd.commplatform.core.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.request.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendMsgListRequest extends BaseRequest {
	/**
	 * The same code picks the URL in sendRequest and goes into the encoder header in
	 * buildRequestData.
	 */
	private final short requestCode = (short) 402;
	/**
	 * Maps each id returned by sendRawRequest to the PendingResponse that receives the bytes for
	 * that request.
	 */
	HashMap pendingRequests = new HashMap();
	int requestId;
	JsonResponse response;
	CallbackChain callbackChain;
	String friendUin;
	private NdPagination pagination;
	
	/**
	 * This must run before sendRequest, because sendRawRequest is given callbackChain.
	 */
	private void initListeners () {
    	callbackChain = new CallbackChain ();
    	callbackChain.addListener(new ResultListener5(this));
    	callbackChain.addListener(new StatusListener5(this));
    	callbackChain.addListener(new ErrorListener5(this));
    }
	
	 /**
	  * Every outcome gets a page list carrying the caller's pagination, including failures. Only
	  * the success path fills in its list and total.
	  */
	 final NdPageList createPageList() {
        NdPageList ndPageList = new NdPageList();
        ndPageList.setPagination(pagination);
        return ndPageList;
    }
	
	private void cancelRequest() {
    	try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, callbackChain);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Process the response from server. Parse the json response.
     */
    void handleResponse(int requestId) {
        // The entry is read here, before the cleanup step below removes it from pendingRequests.
        PendingResponse requestResult= (PendingResponse) pendingRequests.get(requestId);
        
        //release the request callback listener
        try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, callbackChain);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        //data is empty
        if (requestResult.getData() == null || requestResult.getData().length == 0) {
            notifyResult(response, -3, createPageList());
            return;
        }
        
        //create response from data
        response =new JsonResponse(requestResult.getData ());
        
        //check response is valid
        if (!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, createPageList());
            return;
        }
        
        //notify the response
        int resultCode = response.getResultCode();
        // Code 0 is parsed into messages. Code 2 also clears the shared login flag and session
        // token in ClientState before reporting. Any other code is passed on unchanged with an
        // empty page.
        switch (resultCode) {
			case 0:
				DebugLog.debug(tag, "success request data!", context);
				this.handleSuccessResponse(resultCode);
				break;
				
			case 2:
				DebugLog.error(tag, "this error code is " + resultCode, context);
				ClientState.loggedIn = false;
		    	ClientState.sessionToken = null;
		    	notifyResult(response, resultCode, createPageList());
		    	break;
				
			default:
				DebugLog.error(tag, "this error code is " + resultCode, context);
				notifyResult(response, resultCode, createPageList());
				break;
				

		}
    }
    
    /**
     * Send request to server
     */
    private int sendRequest() {
    	PendingResponse requestResult = new PendingResponse();
    	NetworkClient nc = NetworkClient.getInstance();
    	UrlProvider cryptoHelper = UrlProvider.getInstance();
    	
    	String url = cryptoHelper.getUrl(requestCode, ServiceConstants.cipherH);
    	byte[] requestData = buildRequestData();
    	
    	// The id is kept both in the field, for later cleanup, and as the key into
    	// pendingRequests.
    	requestId = nc.sendRawRequest(url, requestData, requestResult, null, callbackChain, context) ;
    	pendingRequests.put(requestId, requestResult);
    	return requestId;
    }
    
    private void handleSuccessResponse(int resultCode) {
    	// An element that fails JSON reading is logged and skipped, so the list can be shorter
    	// than MsgList. A missing or empty MsgList yields an empty list.
    	List<DynamicInfo> msgInfoList = new ArrayList<DynamicInfo>();
    	JSONArray tmpArray = response.getJSONArray("MsgList");
    	if (null != tmpArray && tmpArray.length() > 0) {
    		int length = tmpArray.length();
    		for(int i=0; i<length; i++){
    			JSONObject msgInfoJsonObject;
				try {
					msgInfoJsonObject = tmpArray.getJSONObject(i);
					DynamicInfo ndMsgInfo = new DynamicInfo();
	    			ndMsgInfo.setMsgId(msgInfoJsonObject.getString("MsgId"));
	    			// friendUin comes from the request, not the response, so every entry carries
	    			// the friend that was asked for.
	    			ndMsgInfo.setFriendUin(friendUin);
	    			
	    			NdMsgContent ndMsgContent = new NdMsgContent();
	    			ndMsgContent.setText(msgInfoJsonObject.getString("Content"));
	    			ndMsgInfo.setContent(ndMsgContent);
	    			ndMsgInfo.setType(msgInfoJsonObject.getInt("Type"));
	    			ndMsgInfo.setSendTime(msgInfoJsonObject.getString("SendTime"));
	    			msgInfoList.add(ndMsgInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
    			
    		}
    	}
    	// A missing or blank TotalCount becomes "0". For example, "  " trims to "" and gives a
    	// total of 0, while "37" gives 37.
    	String totalCount = response.getString("TotalCount");
    	if (totalCount == null || totalCount.trim().equals("")) {
    		totalCount = "0";
    	}
    	NdPageList msgInfoPageList = createPageList();
    	msgInfoPageList.setList(msgInfoList);
    	msgInfoPageList.setTotalCount(Integer.parseInt(totalCount));
		notifyResult(response, resultCode, msgInfoPageList);
    }
	
    /**
     * Encode the request parameters
     */
    private byte[] buildRequestData() {
    	RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode, context);
    	return encoder.encode(buildParams());
    }
	
    /**
     * Page number and size are sent as decimal strings. For example, page 2 with size 20 becomes
     * PageNo "2" and PageSize "20".
     */
    private HashMap buildParams() {
    	DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.put("FriendUin", friendUin);
        params.put("PageNo", String.valueOf(pagination.getPage()));
        params.put("PageSize", String.valueOf(pagination.getPageSize()));
        return params;
    }
	
    /**
     * Returns the id from sendRawRequest before any response has been parsed.
     */
    public final int request(String friendUin, NdPagination pagination, Context context, NdCallbackListener listener) {
        this.friendUin = friendUin;
        this.pagination = pagination;
        this.context = context;
        this.listener = listener;
        initListeners();
        DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
    }
    
}
