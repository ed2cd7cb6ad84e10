/*
 * Sends a pay-password check to the service and reports the parsed reply to the caller's listener.
 * request stores the password, context and listener, then builds a CallbackChain whose progress,
 * error and failure listeners are bound to this object. It encodes the password for service 101,
 * sends it through NetworkClient and keeps the PendingResponse under the returned request id.
 * checkCallerStack later takes that response by id, calls bindHandler, drops the map entry, parses
 * the bytes as a JsonResponse and passes the reply code to notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PayPasswordRequest
	extends BaseRequest
{
	private String payPassword;
	/**
	 * Listener chain handed to NetworkClient with each send. request rebuilds it every time, so
	 * each call gets fresh listeners.
	 */
	CallbackChain requestManager;
	JsonResponse response;
	/**
	 * Id returned by the latest send; a second request overwrites it.
	 */
	int requestId;
	/**
	 * Maps boxed request ids to the PendingResponse that receives the reply bytes.
	 */
	HashMap pendingRequests = new HashMap();

	private void initRequestHandlers()
	{
		requestManager = new CallbackChain();
		requestManager.setProgressListener(new TaskEResponseListener(this));
		requestManager.setErrorListener(new TaskEErrorListener(this));
		requestManager.setFailListener(new TaskEFailureListener(this));
	}

	private void updateCheckFlag()
	{
		// Needs response to be parsed already; copies its NeedCheckPayPassword value into
		// ClientState.stateS.
		ClientState.stateS = response.getString("NeedCheckPayPassword");
	}

	void checkCallerStack(int responseCode)
	{
		// responseCode must be a request id put in by request, because it is boxed and used as the
		// map key; an unknown id gives null here.
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(responseCode);
		try
		{

			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestManager);

			// The int is boxed to Integer, matching the key type used by put, so the entry for
			// this id is removed.
			pendingRequests.remove(requestId);
		}
		catch (Exception e)
		{

			// Errors from bindHandler or the removal are only printed, so the reply is still
			// processed.
			e.printStackTrace();
		}

		// Null or empty reply data goes to the listener as code -3 without any parsing.
		if ((pendingResponse.getData() == null)
				|| (pendingResponse.getData().length == 0))
		{

			notifyResult(response, -3, null);

			return;

		}
		response = new JsonResponse(pendingResponse.getData());

		// JSON that does not parse is logged and also reported as -3.
		if (!response.isValid())
		{

			DebugLog.error(tag, "Invalid data!", context);

			notifyResult(response, -3, null);

			return;

		}
		int responseCode1 = response.getCode();

		// Every parsed code ends in notifyResult with that same code. Example: code 2 logs an
		// error, sets loggedIn to false and sessionToken to null, then notifies with 2.
		switch (responseCode1)
		{
		case 0:

			DebugLog.debug(tag, "success request data!", context);

			ClientState.stateS = response.getString("NeedCheckPayPassword");

			break;
		case 2:

			DebugLog.error(tag, "this error code is " + responseCode1, context);

			ClientState.loggedIn = false;
			ClientState.sessionToken = null;

			break;

		default:

			DebugLog.error(tag, "this error code is " + responseCode1, context);

			break;
		}

		

		notifyResult(response, responseCode1, null);
	}

	/**
	 * Does the same bindHandler call and map removal as the reply path, without reading any
	 * response.
	 */
	private void cancelRequest()
	{
		try
		{
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestManager);

			pendingRequests.remove(requestId);
		}
		catch (Exception e)
		{

			

			e.printStackTrace();
		}
	}

	private int sendRequest()
	{
		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient requestManager1 = NetworkClient.getInstance();

		UrlProvider.getInstance();
		String cipherD = UrlProvider.getUrl(101, ServiceConstants.cipherD);

		RequestEncoder requestEncoder = new RequestEncoder((byte) 2,
				(short) 101, context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams requestParams = new RequestParams();

		requestParams.put("PayPassword", payPassword);

		requestId = NetworkClient.sendRawRequest(cipherD, requestEncoder
				.encode(requestParams), pendingResponse, null, requestManager,
				context);

		pendingRequests.put(Integer.valueOf(requestId), pendingResponse);

		return requestId;
	}

	private byte[] buildRequestBytes()
	{
		RequestEncoder requestEncoder = new RequestEncoder((byte) 2,
				(short) 101, context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams requestParams = new RequestParams();

		requestParams.put("PayPassword", payPassword);

		return requestEncoder.encode(requestParams);
	}

	private HashMap buildParams()
	{
		

		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams requestParams = new RequestParams();

		requestParams.put("PayPassword", payPassword);

		return requestParams;
	}

	public final int request(String param, Context context1, NdCallbackListener nd)
	{
		payPassword = param;
		context = context1;
		listener = nd;

		// The chain is created anew before sending, because it is passed to sendRawRequest and
		// receives that request's callbacks.
		requestManager = new CallbackChain();
		requestManager.setProgressListener(new TaskEResponseListener(this));
		requestManager.setErrorListener(new TaskEErrorListener(this));
		requestManager.setFailListener(new TaskEFailureListener(this));

		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient requestManager1 = NetworkClient.getInstance();

		UrlProvider.getInstance();
		// The URL comes from UrlProvider for id 101 with ServiceConstants.cipherD. The encoder
		// below is built with byte 2 and the same number 101.
		String cipherD = UrlProvider.getUrl(101, ServiceConstants.cipherD);

		RequestEncoder requestEncoder = new RequestEncoder((byte) 2,
				(short) 101, context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams requestParams = new RequestParams();

		requestParams.put("PayPassword", payPassword);

		// The returned id becomes requestId and the key under which the PendingResponse is stored,
		// which the reply step looks up later.
		requestId = NetworkClient.sendRawRequest(cipherD, requestEncoder
				.encode(requestParams), pendingResponse, null, requestManager,
				context);

		pendingRequests.put(Integer.valueOf(requestId), pendingResponse);

		return requestId;

	}
}
