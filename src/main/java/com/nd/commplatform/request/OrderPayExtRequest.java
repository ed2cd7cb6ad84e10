/*
 * Sends a seven-field request of type 104 and turns the JSON reply into a result code, plus an
 * optional balance, for the caller's listener. requestData stores the inputs, builds a
 * CallbackChain whose three listeners point back at this object, encodes and sends the fields, and
 * files the reply buffer in pendingRequests under the returned serial. When the chain reports
 * progress, checkCallerStack takes that buffer out, parses it, records the mapped code in
 * ClientState.cache under appId and calls notifyResult. A reply code of 2 also clears the shared
 * login state in ClientState.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class OrderPayExtRequest extends BaseRequest {
	private String appId;
	private String sessionId;
	private String token;
	private String channelId;
	private String deviceId;
	private String gameId;
	private String orderSerial;
	
	/**
	 * Handed to sendRawRequest with each send, so it has to exist before the send or the reply
	 * would not reach this instance's listeners.
	 */
	CallbackChain dispatcher;
	/**
	 * Reply buffers keyed by the serial sendRawRequest returned; checkCallerStack reads the entry
	 * for its serial and then removes it.
	 */
	HashMap pendingRequests = new HashMap();
	/**
	 * Serial of the latest send; every requestData or sendRequest call overwrites it.
	 */
	int requestSerial;
    /**
     * Parsed form of the latest non-empty reply; checkCallerStack replaces it before checking its
     * validity.
     */
    JsonResponse response;
    
    /**
     * Builds a fresh chain wired to this instance; requestData performs the same steps inline.
     */
    private void setupListeners() {
    	dispatcher = new CallbackChain();
    	dispatcher.setProgressListener(new OrderPayExtProgressListener(this));
        dispatcher.setSuccessListener(new OrderPayExtSuccessListener(this));
        dispatcher.setErrorListener(new OrderPayExtErrorListener(this));
    }
	
    /**
     * Re-binds the chain to requestSerial with NetworkClient and drops that serial's buffer; any
     * exception is printed and otherwise ignored.
     */
    private void cancelPending() {
    	try {
			NetworkClient.getInstance().bindHandler(requestSerial, dispatcher);
			pendingRequests.remove(requestSerial);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Runs when the chain reports progress for the current serial, so serial and requestSerial are
     * equal here.
     */
    void checkCallerStack(int serial) {
		// The buffer is fetched before the removal below, because after removal there would be
		// nothing left to read.
		PendingResponse rspData = (PendingResponse)pendingRequests.get(serial);
		
    	try {
			NetworkClient.getInstance().bindHandler(requestSerial, dispatcher);
			pendingRequests.remove(requestSerial);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
    	// an empty response is reported as -3
     	if (rspData.getData() == null || rspData.getData().length == 0) {
     		// -3 is also cached under appId, so readers of ClientState.cache see the failure as
     		// well as the listener.
     		saveResultCode(-3);
   	    	notifyResult(response, -3, null);
   	    	return;
   	    }
   	    
   	    // instantiate response object, also the response data
   	    response = new JsonResponse(rspData.getData());
   	    // A reply that JsonResponse rejects is cached and reported as -3, the same as an empty
   	    // one.
   	    if (!response.isValid()) {
   	    	DebugLog.error(tag,"Invalid data!", context);
   	    	saveResultCode(-3);
   	    	notifyResult(response, -3, null);
   	    	return;
   	    }
   	    
   	    // The result code is read from a field whose key DeviceInfo.resolveKey produces at run
   	    // time.
   	    String code = response.getString(DeviceInfo.resolveKey("AD9A8C8A938BBC909B9A"));
   	    if (code == null || code.trim().equals("")) {
			return;
		}
   	    // The code text is parsed as a decimal integer, so "0" gives 0 and "2" gives 2 for the
   	    // switch below.
   	    int res = Integer.valueOf(code);
   	    
   	    // handle the response code
   	    switch (res) {
   	    case 0:
   	    	DebugLog.debug(tag,"success request data!", context);
   	    	break;
   		// Code 2 clears the shared login flag and session token in ClientState, which affects
   		// every other reader of that state.
   		case 2:
   			DebugLog.error(tag,"this error code is "+res, context);
   			ClientState.loggedIn = false;
   			ClientState.sessionToken = null;
   			break;
		default:
			DebugLog.error(tag,"this error code is "+res, context);
			break;
   	    }
   	    // The code is cached for every parsed reply, including 0, before the listener is told.
   	    saveResultCode(res);
   	    
   	    // When the optional balance field is present, its raw text goes to ClientState.balanceText
   	    // and its parsed value goes to the listener; for example, "12.50" becomes 12.5.
   	    String BalanceStr = response.getString(DeviceInfo.resolveKey("BD9E939E919C9A"));
   	    Double balance = null;
		if (BalanceStr != null) {
			ClientState.balanceText = BalanceStr;
			try {
				balance = Double.parseDouble(BalanceStr);
				notifyResult(response, res, balance);
			} catch (Exception e) {
			}
		} else {
			// Without a balance field, the listener still gets the code, with a null payload.
			notifyResult(response, res, balance);
		}
	}
	
    /**
     * Same encode-and-send steps as requestData, but it reuses the chain already held in
     * dispatcher; it returns the new serial.
     */
    private int sendRequest() {
    	PendingResponse rspData = new PendingResponse();
    	NetworkClient.getInstance(); UrlProvider.getInstance(); String url = UrlProvider.getUrl(104,ServiceConstants.cipherKey);
    	// The encoder takes 2 as its first argument and the same type, 104, that was used for the
    	// URL lookup above.
    	RequestEncoder encoder = new RequestEncoder((byte)2,(short)104,context);
    	DebugLog.debug("TAG","Set request parameters!", context);
    	//set request parameters
    	RequestParams params = new RequestParams();
    	// The seven values are added in a fixed order under keys resolved at run time;
    	// buildRequestData and buildParams repeat this order.
    	params.addParam(DeviceInfo.resolveKey("BC9090B08D9B9A8DAC9A8D969E93"), appId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB69B"), sessionId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB19E929A"), token);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BAF8D969C9A"), channelId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB08D9896919E93AF8D969C9A"), deviceId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BBC908A918B"), gameId);
    	params.addParam(DeviceInfo.resolveKey("AF9E86BB9A8C9C8D968F8B969091"), orderSerial);
    	
    	byte[] bytes = encoder.encode(params);
    	//call sendRawRequest method, the bytes contain the complete request data
    	requestSerial = NetworkClient.sendRawRequest(url, bytes, rspData, null, dispatcher,context);
    	// The buffer has to be stored under this serial so that checkCallerStack can find the
    	// reply.
    	pendingRequests.put(requestSerial, rspData);
    	
		return requestSerial;
    }
    
	/**
	 * Records a result for appId in the shared ClientState.cache and creates the map on first use;
	 * a later call for the same appId replaces the earlier value.
	 */
	final void saveResultCode(int responseResultCode) {
		if (ClientState.cache == null) {
			ClientState.cache = new HashMap();
		}
		
		// The value stored is the string form of ResultMapper.mapCode's output, not the raw reply
		// code.
		ClientState.cache.put(appId, String.valueOf(ResultMapper.mapCode(responseResultCode)));
	}
	
    /**
     * Encodes the same seven fields as sendRequest, in the same order, without sending them.
     */
    private byte[] buildRequestData() {
		RequestEncoder encoder = new RequestEncoder((byte)2,(short)104,context);
    	DebugLog.debug("TAG","Set request parameters!", context);
    	RequestParams params = new RequestParams();
    	params.addParam(DeviceInfo.resolveKey("BC9090B08D9B9A8DAC9A8D969E93"), appId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB69B"), sessionId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB19E929A"), token);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BAF8D969C9A"), channelId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB08D9896919E93AF8D969C9A"), deviceId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BBC908A918B"), gameId);
    	params.addParam(DeviceInfo.resolveKey("AF9E86BB9A8C9C8D968F8B969091"), orderSerial);
    	
    	return encoder.encode(params);
	}
	
	/**
	 * Returns the unencoded fields; RequestParams is returned here as a HashMap.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG","Set request parameters!", context);
    	RequestParams params = new RequestParams();
    	params.addParam(DeviceInfo.resolveKey("BC9090B08D9B9A8DAC9A8D969E93"), appId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB69B"), sessionId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB19E929A"), token);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BAF8D969C9A"), channelId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB08D9896919E93AF8D969C9A"), deviceId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BBC908A918B"), gameId);
    	params.addParam(DeviceInfo.resolveKey("AF9E86BB9A8C9C8D968F8B969091"), orderSerial);
    	
    	return params;
	}
    
    /**
     * 
     * @param ctx 调用方的context
     * @param listener 数据返回回调listener
     * @return requestSerial 请求serial
     */
	public final int requestData(String appId, String sessionId, String token, String channelId, String deviceId, String gameId, String orderSerial, Context ctx, NdCallbackListener listener) {
		// The inputs are stored before anything is sent, because checkCallerStack later reads
		// appId when it caches the code.
		this.appId = appId;
		this.sessionId = sessionId;
		this.token = token;
		this.channelId = channelId;
		this.deviceId = deviceId;
		this.gameId = gameId;
		this.orderSerial = orderSerial;
		
		// context and listener are used by the logging calls and by notifyResult.
		this.context = ctx;
		this.listener = listener;
		
		// A new chain per call binds its listeners to this instance before it is passed to
		// sendRawRequest below.
		this.dispatcher = new CallbackChain();
        this.dispatcher.setProgressListener(new OrderPayExtProgressListener(this));
        this.dispatcher.setSuccessListener(new OrderPayExtSuccessListener(this));
        this.dispatcher.setErrorListener(new OrderPayExtErrorListener(this));

		DebugLog.debug(tag,"begin request data!", ctx);
		PendingResponse rspData = new PendingResponse();
     	NetworkClient.getInstance(); UrlProvider.getInstance(); String url = UrlProvider.getUrl(104,ServiceConstants.cipherKey);
    	RequestEncoder encoder = new RequestEncoder((byte)2,(short)104,context);
    	DebugLog.debug("TAG","Set request parameters!", context);
    	//set request parameters
    	RequestParams params = new RequestParams();
    	params.addParam(DeviceInfo.resolveKey("BC9090B08D9B9A8DAC9A8D969E93"), this.appId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB69B"), this.sessionId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB19E929A"), this.token);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BAF8D969C9A"), this.channelId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BB08D9896919E93AF8D969C9A"), this.deviceId);
    	params.addParam(DeviceInfo.resolveKey("AF8D909B8A9C8BBC908A918B"), this.gameId);
    	params.addParam(DeviceInfo.resolveKey("AF9E86BB9A8C9C8D968F8B969091"), this.orderSerial);
    	
    	byte[] bytes = encoder.encode(params);
    	//call sendRawRequest method, the bytes contain the complete request data
    	this.requestSerial = NetworkClient.sendRawRequest(url, bytes, rspData, null, dispatcher,context);
    	pendingRequests.put(requestSerial, rspData);
		
		return requestSerial;
	}
}
