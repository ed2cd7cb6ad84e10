/*
 * Sends an order query of type 108 carrying one order serial, and when the reply code is 0 gives
 * the caller a PayResponse built from the reply. requestData records the serial, context and
 * listener, wires a fresh CallbackChain to this instance, encodes and sends a one-entry map, and
 * keeps the reply buffer in pendingRequests under the returned serial. On progress,
 * checkCallerStack removes and parses that buffer and reports through notifyResult. Code 2 also
 * clears the login state held in ClientState.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class OrderPayRequest extends BaseRequest {
	private String orderSerial;
	/**
	 * Request type used for both the URL lookup and the encoder, so the two stay matched.
	 */
	private short requestType = 108;
	
	/**
	 * Passed to sendRawRequest, so it must be built before each send.
	 */
	CallbackChain dispatcher;
	/**
	 * Maps each serial returned by sendRawRequest to the PendingResponse buffer that receives its
	 * reply. An entry is removed once its reply is handled.
	 */
	HashMap pendingRequests = new HashMap();
	/**
	 * Serial of the latest send; each requestData or sendRequest call overwrites it.
	 */
	int requestSerial;
    JsonResponse response;
    
    /**
     * Builds a fresh chain wired to this instance; requestData repeats these steps inline.
     */
    private void setupListeners() {
    	dispatcher = new CallbackChain();
    	dispatcher.setProgressListener(new OrderPayProgressListener(this));
        dispatcher.setSuccessListener(new OrderPaySuccessListener(this));
        dispatcher.setErrorListener(new OrderPayErrorListener(this));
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
     * Runs for the current serial only, so serial equals requestSerial and the lookup and removal
     * hit the same entry.
     */
    void checkCallerStack(int serial) {
		// This lookup has to come before the removal below, or the buffer would be gone.
		PendingResponse rspData = (PendingResponse)pendingRequests.get(serial);
		
    	try {
			NetworkClient.getInstance().bindHandler(requestSerial, dispatcher);
			pendingRequests.remove(requestSerial);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
    	// an empty response is reported as -3
     	if (rspData.getData() == null || rspData.getData().length == 0) {
   	    	notifyResult(response, -3, null);
   	    	return;
   	    }
   	    
   	    // instantiate response object, also the response data
   	    response = new JsonResponse(rspData.getData());
   	    // JSON that JsonResponse rejects is reported as -3, the same as empty data.
   	    if (!response.isValid()) {
   	    	DebugLog.error(tag,"Invalid data!", context);
   	    	notifyResult(response, -3, null);
   	    	return;
   	    }
   	    
   	    // handle the response code
   	    int res = response.getCode();
   	    switch (res) {
   	    case 0:
   	    	DebugLog.debug(tag,"success request data!", context);
   	    	
   	    	// A blank or missing OrderStatus or GoodsCount defaults to "0" before integer parsing;
   	    	// for example, a GoodsCount of "3" gives 3 and a missing OrderStatus gives 0, while
   	    	// GoodsId, GoodsInfo and PayDescription are passed on as read and may be null.
   	    	PayResponse payResponse = new PayResponse();
   	    	String OrderStatus = response.getString("OrderStatus");    	    	
   	    	if (OrderStatus == null || OrderStatus.trim().equals("")) {
   	    		OrderStatus = "0";
			}
   	    	String GoodsId = response.getString("GoodsId");
			String GoodsInfo = response.getString("GoodsInfo");
			String GoodsCount = response.getString("GoodsCount");    	    	
   	    	if (GoodsCount == null || GoodsCount.trim().equals("")) {
   	    		GoodsCount = "0";
			}
			String PayDescription = response.getString("PayDescription");
			
			payResponse.setOrderStatus(Integer.valueOf(OrderStatus).intValue());
			payResponse.setGoodsId(GoodsId);
			payResponse.setGoodsInfo(GoodsInfo);
			payResponse.setGoodsCount(Integer.valueOf(GoodsCount).intValue());
			payResponse.setPayDescription(PayDescription);
			
			notifyResult(response, res, payResponse);
			break;
   		// Code 2 clears the shared login flag and session token, then reports with a null payload.
   		case 2:
   			DebugLog.error(tag,"this error code is "+res, context);
   			ClientState.loggedIn = false;
   			ClientState.sessionToken = null;
   			notifyResult(response, res, null);
   			break;
		// Any other code reaches the listener with a null payload.
		default:
			DebugLog.error(tag,"this error code is "+res, context);
			notifyResult(response, res, null);
			break;
   	    }
	}
	
    /**
     * Same encode-and-send steps as requestData, but it reuses the chain already in dispatcher; it
     * returns the new serial.
     */
    private int sendRequest() {
    	PendingResponse rspData = new PendingResponse();
    	NetworkClient.getInstance(); UrlProvider.getInstance(); String url = UrlProvider.getUrl(requestType,ServiceConstants.cipherKey);
    	RequestEncoder encoder = new RequestEncoder((byte)2,requestType,context);
    	DebugLog.debug("TAG","Set request parameters!", context);
    	//set request parameters
    	HashMap params = new HashMap();
    	// The only field sent is the order serial, stored under the key CooOrderSerial.
    	params.put("CooOrderSerial", orderSerial);
    	
    	byte[] bytes = encoder.encode(params);
    	//call sendRawRequest method, the bytes contain the complete request data
    	requestSerial = NetworkClient.sendRawRequest(url, bytes, rspData, null, dispatcher,context);
    	// Filed under the returned serial so that checkCallerStack can find the reply.
    	pendingRequests.put(requestSerial, rspData);
    	
		return requestSerial;
    }
    
    /**
     * Builds the same PayResponse as case 0 from the current response, so response must already
     * hold a parsed reply; res is passed through unchanged.
     */
    private void notifyPayResult(int res) {
		PayResponse payResponse = new PayResponse();
    	String OrderStatus = response.getString("OrderStatus");    	    	
    	if (OrderStatus == null || OrderStatus.trim().equals("")) {
    		OrderStatus = "0";
		}
    	String GoodsId = response.getString("GoodsId");
		String GoodsInfo = response.getString("GoodsInfo");
		String GoodsCount = response.getString("GoodsCount");    	    	
    	if (GoodsCount == null || GoodsCount.trim().equals("")) {
    		GoodsCount = "0";
		}
		String PayDescription = response.getString("PayDescription");
		
		payResponse.setOrderStatus(Integer.valueOf(OrderStatus).intValue());
		payResponse.setGoodsId(GoodsId);
		payResponse.setGoodsInfo(GoodsInfo);
		payResponse.setGoodsCount(Integer.valueOf(GoodsCount).intValue());
		payResponse.setPayDescription(PayDescription);
		
		notifyResult(response, res, payResponse);
	}
		
    /**
     * Encodes the same one-entry map as sendRequest without sending it.
     */
    private byte[] buildRequestData() {
		RequestEncoder encoder = new RequestEncoder((byte)2,requestType,context);
    	DebugLog.debug("TAG","Set request parameters!", context);
    	HashMap params = new HashMap();
    	params.put("CooOrderSerial", orderSerial);
    	
    	return encoder.encode(params);
	}
	
	/**
	 * Returns the unencoded one-entry map that sendRequest would encode.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG","Set request parameters!", context);
    	HashMap params = new HashMap();
    	params.put("CooOrderSerial", orderSerial);
    	return params;
	}	
    
    /**
     * 
     * @param orderSerial 订单号
     * @param ctx 调用方context
     * @param listener 数据回调listener
     * @return requestSerial 请求的序号
     */
	public final int requestData(String orderSerial, Context ctx, NdCallbackListener listener) {
		// The order serial is stored first because the encoding below reads it from the field.
		this.orderSerial = orderSerial;
		this.context = ctx;
		this.listener = listener;
		
		// A new chain per call binds its listeners to this instance before sendRawRequest receives
		// it.
		this.dispatcher = new CallbackChain();
        this.dispatcher.setProgressListener(new OrderPayProgressListener(this));
        this.dispatcher.setSuccessListener(new OrderPaySuccessListener(this));
        this.dispatcher.setErrorListener(new OrderPayErrorListener(this));

		DebugLog.debug(tag,"begin request data!", ctx);
		
		PendingResponse rspData = new PendingResponse();
     	NetworkClient.getInstance(); UrlProvider.getInstance(); String url = UrlProvider.getUrl(requestType,ServiceConstants.cipherKey);
    	RequestEncoder encoder = new RequestEncoder((byte)2,requestType,context);
    	DebugLog.debug("TAG","Set request parameters!", context);
    	//set request parameters
    	HashMap params = new HashMap();
    	params.put("CooOrderSerial", this.orderSerial);
    	
    	byte[] bytes = encoder.encode(params);
    	//call sendRawRequest method, the bytes contain the complete request data
    	this.requestSerial = NetworkClient.sendRawRequest(url, bytes, rspData, null, dispatcher,context);
    	// The buffer is filed under the serial just returned, which checkCallerStack later looks
    	// up.
    	pendingRequests.put(requestSerial, rspData);
		
		return requestSerial;
	}
}
