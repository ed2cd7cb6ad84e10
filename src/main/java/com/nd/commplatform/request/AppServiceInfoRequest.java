/*
 * Fetches merchant and service phone details with a single command that carries no parameters, and
 * reports the outcome through the inherited notifyResult. requestServiceInfo stores the context
 * and listener and builds a fresh callback chain. sendRequest then encodes and sends the command
 * and files the returned id with its PendingResponse in pendingRequests. Later, checkCallerStack
 * takes that entry by id, parses its bytes into the response field and maps the result code to a
 * notification. deliverResult reads the same response field, so a reply must have been parsed
 * before it runs.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppServProInfo;

import java.util.HashMap;

public class AppServiceInfoRequest extends BaseRequest
{
	// CommandID
	private final short commandId = 0x01CD;

	// AsyncCallback
	int requestId;
	
	CallbackChain callbacks;
	
	JsonResponse response;
	
	/**
	 * Maps the id from sendRawRequest to the PendingResponse that will hold the reply bytes. The
	 * map is a raw HashMap, so int keys are autoboxed and a lookup only matches when it uses that
	 * same id.
	 */
	HashMap pendingRequests = new HashMap();
	
	public AppServiceInfoRequest()
	{
		
	}

	/**
	 * This must run before sendRequest, which hands callbacks to sendRawRequest.
	 */
	private void initListeners()
	{
		callbacks = new CallbackChain();
		callbacks
				.setProgressListener(new ResultListener13(
						this));
		callbacks
				.setErrorListener(new ErrorListener13(this));
		callbacks
				.setFinishListener(new StatusListener13(this));

	}// private void initListeners() end

	// 回调
	void checkCallerStack(int rid)
	{
		// The lookup has to come before the removal below, or the reply bytes would no longer be
		// reachable.
		PendingResponse pendingResponse = ((PendingResponse) pendingRequests
				.get(rid));
		
		try
		{
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Missing or zero-length reply data is reported with code -3 and a null payload, and
		// parsing is skipped.
		if ((pendingResponse.getData() == null)
				|| (pendingResponse.getData().length == 0))
		{
			notifyResult(response, -3, null);
			return;
		}

		// 将电文进行JSON处理
		response = new JsonResponse(pendingResponse.getData());
		// Unparsable data gets the same -3 code, so the listener cannot tell missing data from
		// unreadable data.
		if (!response.isValid())
		{
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}

		int result = response.getResultCode();
		// 根据不同返回码处理
		switch (result)
		{
			case 0:
			{
				DebugLog.debug(tag, "success request data!", context);
				
				// Only code 0 builds a payload, copying both strings straight from the parsed
				// response.
				NdAppServProInfo appServiceInfo = new NdAppServProInfo();
				appServiceInfo.setMerchant(response.getString("Merchant"));
				appServiceInfo.setServicePhone(response.getString("ServicePhone"));
				
				notifyResult(response, result, appServiceInfo);
				
				break;
			}
			case 2:
			{
				DebugLog.error(tag, "this error code is " + result, context);
				// These are static fields, so clearing them changes the login flag and token for
				// any code that reads ClientState, not just this request.
				ClientState.loggedIn = false;
				ClientState.sessionToken = null;

				notifyResult(response, result, null);
				break;
			}

			default:
			{
				// 失败的情况包含ResultCode != 0
				DebugLog.error(tag, "this error code is " + result, context);

				notifyResult(response, result, null);

				break;
			}

		}// switch end

	}// void checkCallerStack(int rid) end

	// 取消请求
	private void cancelRequest()
	{
		try
		{
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}// private void cancelRequest() end

	// 错误返回
	private void deliverResult(int result)
	{
		// Builds the same payload as the success branch but passes the caller's code. The response
		// field must already hold a parsed reply, because it is used here without a check.
		NdAppServProInfo appInfo = new NdAppServProInfo();
		appInfo.setMerchant(response.getString("Merchant"));
		appInfo.setServicePhone(response.getString("ServicePhone"));
		
		notifyResult(response, result, appInfo);

	}// private void deliverResult(int result) end

	// 请求
	private int sendRequest(){
		// Pending Request Data
		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient.getInstance();
		UrlProvider.getInstance();
		// The address is built from this command's id and goes to sendRawRequest with the body.
		String key = UrlProvider.getUrl(commandId, ServiceConstants.cipherH);

		// build request data
		RequestEncoder rce = new RequestEncoder((byte) 0x00, commandId, context);

		// send request
		requestId = NetworkClient.sendRawRequest(key, rce.encode(), pendingResponse, null,
				callbacks, context);

		// The id is also kept in requestId, which cancelRequest and checkCallerStack pass to
		// bindHandler.
		pendingRequests.put(requestId, pendingResponse);

		return requestId;
	}// private int sendRequest() end
	
	/**
	 * Produces the same body that sendRequest encodes inline.
	 */
	private byte[] buildRequestBody() {

		// build request data
		RequestEncoder rce = new RequestEncoder((byte) 0x00, commandId, context);
		
		return rce.encode();
	}

	/**
	 * Each call overwrites context, listener, callbacks and requestId, so a second call on the
	 * same instance replaces the first call's chain and id. Returns the id from sendRawRequest.
	 */
	public final int requestServiceInfo(Context context, NdCallbackListener listener) {

		this.context = context;
		this.listener = listener;

		initListeners();

		DebugLog.debug(tag, "begin request data!", context);

		int requestid = sendRequest();
		return requestid;
	}

}// public class AppServiceInfoRequest end
