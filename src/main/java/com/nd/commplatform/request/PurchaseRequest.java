/*
 * Sends a purchase request for one product to a remote service and turns the JSON reply into an
 * NdReqPurchaseResultInfo for the caller's listener. requestPurchase stores the purchase fields
 * and builds a CallbackChain whose three listeners hold this object. It encodes AppId, ProductId,
 * BuyCount and the optional ExtParam, then hands them to NetworkClient together with an empty
 * PendingResponse. The id NetworkClient returns keys that buffer in pendingRequests and is kept in
 * requestId. checkCallerStack later reads the filled buffer, drops the pending entry and reports
 * through notifyResult: code 0 yields the parsed purchase info, code 2 also clears the shared
 * login state, and empty or unparseable data goes out as -3.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdReqPurchaseResultInfo;

import java.util.HashMap;

public class PurchaseRequest extends BaseRequest {
	/**
	 * Id returned by the latest send; cancelRequest and checkCallerStack remove the pending entry
	 * under this value.
	 */
	int requestId;
    /**
     * Raw map from the boxed request id to the PendingResponse buffer given to NetworkClient; each
     * send adds an entry and completion or cancel removes it.
     */
    HashMap pendingRequests = new HashMap();
    CallbackChain callbackGroup;
    /**
     * Builds the same three-listener chain that requestPurchase builds inline, each listener
     * holding this request.
     */
    private void initCallbacks(){
    	callbackGroup = new CallbackChain();
    	callbackGroup.setSuccessListener(new PurchaseSuccessCallback(this));
    	callbackGroup.setFailListener(new PurchaseFailCallback(this));
    	callbackGroup.setErrorListener(new PurchaseErrorCallback(this));
    }
    /**
     * Used both for the URL lookup and for the RequestEncoder, so the address and the encoded body
     * name the same service.
     */
    private final short serviceId = 604;
	private int appId;
	private String productId;
	private int buyCount;
	private String extParam;
    /**
     * Parsed reply of the latest completed request; deliverResult reads it, so checkCallerStack
     * must have set it first.
     */
    JsonResponse response;

	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, callbackGroup);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the buffer by the id passed in, while the rebinding and removal below use the
	 * requestId field, the id of the most recent send.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse responseData = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, callbackGroup);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or zero-length body goes out as -3 with no data; response is still the field's
		// earlier value here, because no new JsonResponse has been built yet.
		if(responseData.getData() == null || responseData.getData().length == 0){
			notifyResult(response, -3, null);
			return ;
		}
		response = new JsonResponse(responseData.getData());
		if(!response.isValid()){
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return ;
		}
		// Code 0 is parsed into purchase info, 2 also logs the client out, and any other code is
		// passed to the listener with no data.
		int resultCode = response.getResultCode();
		switch(resultCode){
		default:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			notifyResult(response, resultCode, null);
			break;
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			NdReqPurchaseResultInfo data = new NdReqPurchaseResultInfo();
			String canBuy = response.getString("CanBuy");
			data.setCanBuy(false);
			// Only the exact text "1" sets canBuy; "0", blank, null or any other text such as
			// "true" keeps the false set above.
			if (!(canBuy == null || canBuy.trim().equals("")) ){
				if (canBuy.equals ("1")) data.setCanBuy(true);
				else if (canBuy.equals("0")) data.setCanBuy(false);
			}
			// ErrDesc and ErrCode are read only for a refused purchase; a missing or non-numeric
			// ErrCode is logged and the code keeps its default.
			if (!data.isCanBuy() ) {
				data.setErrDesc(response.getString("ErrDesc"));
				try{
					data.setErrCode(Integer.parseInt(response.getString("ErrCode")));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			// OrderSerial is read only when CanBuy was "1".
			if ( data.isCanBuy() ) {
				data.setOrderSerial(response.getString("OrderSerial"));
			}
			notifyResult(response, resultCode, data);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + resultCode, context);
			// Resets the shared ClientState so later requests see a logged-out client with no
			// session token.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(response, resultCode, null);
			break;
		}
	}

	/**
	 * Repeats the code-0 parsing of checkCallerStack on the stored response, so it can run only
	 * after response has been set.
	 */
	private void deliverResult(int resultCode) {
		NdReqPurchaseResultInfo data = new NdReqPurchaseResultInfo();
		String canBuy = response.getString("CanBuy");
		data.setCanBuy(false);

		if (!(canBuy == null || canBuy.trim().equals("")) ){

			if (canBuy.equals ("1")) data.setCanBuy(true);
			else if (canBuy.equals("0")) data.setCanBuy(false);
		}
		//处理 canBuy = null 或无数值 值的情况 ，其假定为false 避免这种错误
		
		if (!data.isCanBuy() ) {
			data.setErrDesc(response.getString("ErrDesc"));
			try{
				data.setErrCode(Integer.parseInt(response.getString("ErrCode")));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		if ( data.isCanBuy() ) {
			data.setOrderSerial(response.getString("OrderSerial"));
		}
		notifyResult(response, resultCode, data);
	}

	/**
	 * Resends with the fields already stored and the current callbackGroup, replacing requestId
	 * and adding a new pending entry.
	 */
	private int sendRequest() {
		PendingResponse responseData = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(serviceId, ServiceConstants.baseUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 2, serviceId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("AppId", String.valueOf(appId));
		params.put("ProductId", productId);
		params.put("BuyCount", String.valueOf(buyCount));
		if (extParam != null)
			params.put("ExtParam", extParam);
		requestId = NetworkClient.sendRawRequest(url,
				encoder.encode(params),
				responseData, null, callbackGroup, context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}

	/**
	 * Encodes the same parameter map as sendRequest, with request type 2, but sends nothing.
	 */
	private byte[] buildRequestBytes() {
		RequestEncoder encoder = new RequestEncoder((byte) 2, serviceId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("AppId", String.valueOf(appId));
		params.put("ProductId", productId);
		params.put("BuyCount", String.valueOf(buyCount));
		if (extParam != null)
			params.put("ExtParam", extParam);
		return encoder.encode(params);
	}

	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		HashMap params = new HashMap();
		params.put("AppId", String.valueOf(appId));
		params.put("ProductId", productId);
		params.put("BuyCount", String.valueOf(buyCount));
		if (extParam != null)
			params.put("ExtParam", extParam);
		return params;
	}


	public final int requestPurchase(int appId, String productId, int count,
			String extParam, Context context, NdCallbackListener listener) {
		this.context = context;
		this.listener = listener;
		this.appId = appId;
		this.productId = productId;
		this.buyCount = count;
		this.extParam = extParam;
		// A fresh chain is built on every call, after the listener and context above are stored.
		callbackGroup = new CallbackChain();
		callbackGroup.setSuccessListener(new PurchaseSuccessCallback(this));
		callbackGroup.setFailListener(new PurchaseFailCallback(this));
		callbackGroup.setErrorListener(new PurchaseErrorCallback(this));
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse responseData = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(serviceId, ServiceConstants.baseUrl);
		RequestEncoder encoder = new RequestEncoder((byte) 2, serviceId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		HashMap params = new HashMap();
		params.put("AppId", String.valueOf(this.appId));
		params.put("ProductId", this.productId);
		params.put("BuyCount", String.valueOf(this.buyCount));
		if (this.extParam != null)
			params.put("ExtParam", this.extParam);
		// The encoded body, the empty buffer NetworkClient fills and the chain of listeners
		// holding this request all travel with the send.
		requestId = NetworkClient.sendRawRequest(url,
				encoder.encode(params),
				responseData, null, callbackGroup, this.context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
}
