/*
 * Fetches the text of one message by its id, using request code 404. request stores the id,
 * context and listener, builds the callback chain and sends the encoded MsgId parameter. The
 * PendingResponse is kept in pendingRequests under the returned id. handleResponse reads that data
 * back as JSON. Result 0 yields an NdMsgContent holding the Content field. Empty data, invalid
 * JSON and any other code report a null payload.
 */
package com.nd.commplatform.core.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.request.*;

import java.util.HashMap;

public class MsgContentRequest extends BaseRequest {
	private final short requestCode = (short) 404;
	/**
	 * Maps each id returned by sendRawRequest to the PendingResponse that collects its bytes.
	 */
	HashMap pendingRequests = new HashMap();
	int requestId;
	JsonResponse response;
	CallbackChain callbackChain;
	private String msgId;
	
	/**
	 * The chain must exist before sendRequest, which hands it to sendRawRequest.
	 */
	private void initListeners () {
    	callbackChain = new CallbackChain ();
    	callbackChain.addListener(new MsgContentResultListener(this));
    	callbackChain.addListener(new MsgContentErrorListener(this));
    	callbackChain.addListener(new MsgContentStatusListener(this));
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
        // The entry is read before the cleanup below removes it.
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
            // Failures here carry null rather than an empty object, so code receiving the result
            // must handle a null payload. The -3 code is shared with invalid JSON.
            notifyResult(response, -3, null);
            return;
        }
        
        //create response from data
        response =new JsonResponse(requestResult.getData ());
        
        //check response is valid
        if (!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        
        //notify the response
        int resultCode = response.getResultCode();
        // Code 2 also clears ClientState's login flag and session token. Other non-zero codes are
        // only logged and passed on.
        switch (resultCode) {
			case 0:
				DebugLog.debug(tag, "success request data!", context);
				this.handleSuccessResponse(resultCode);
				break;
				
			case 2:
				DebugLog.error(tag, "this error code is " + resultCode, context);
				ClientState.loggedIn = false;
		    	ClientState.sessionToken = null;
		    	notifyResult(response, resultCode, null);
		    	break;
				
			default:
				DebugLog.error(tag, "this error code is " + resultCode, context);
				notifyResult(response, resultCode, null);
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
    	
    	requestId = nc.sendRawRequest(url, requestData, requestResult, null, callbackChain, context) ;
    	pendingRequests.put(requestId, requestResult);
    	return requestId;
    }
    
    private void handleSuccessResponse(int resultCode) {
    	
    	NdMsgContent ndMsgContent = new NdMsgContent();
    	// Only the Content field is copied, so the message id is not carried in the result.
    	ndMsgContent.setText(response.getString("Content"));
    	
		notifyResult(response, resultCode, ndMsgContent);
    }
	
    /**
     * Encode the request parameters
     */
    private byte[] buildRequestData() {
    	RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode, context);
    	return encoder.encode(buildParams());
    }
	
    private HashMap buildParams() {
    	DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.put("MsgId", msgId);
        return params;
    }
	
    /**
     * Returns the id from sendRawRequest. The content is delivered only after the response is
     * handled.
     */
    public final int request(String msgId, Context context, NdCallbackListener listener) {
        this.msgId = msgId;
        this.context = context;
        this.listener = listener;
        initListeners();
        DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
    }
}
