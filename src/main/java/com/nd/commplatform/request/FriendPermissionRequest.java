/*
 * Sends a user's permission settings and reads back what the server reports for them.
 * requestFriendPermission stores the uin and the three flags and wires a CallbackChain. It encodes
 * only the non-null values under type 10, sends them through NetworkClient and parks the
 * PendingResponse under the returned id. checkCallerStack retrieves and parses the reply and, on
 * code 0, builds an NdPermission. Building it also resets ImageLoader and turns it on or off
 * according to CanPassword. Code 2 clears the login state, and the builder methods repeat the same
 * parameter rules from the stored fields.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NDCanPayPassword;
import com.nd.commplatform.entry.NdAddFriendPermission;
import com.nd.commplatform.entry.NdPermission;

import java.util.HashMap;

/**
 * Request for a user's permission settings (adding friends, pay password,
 * password).
 */
public class FriendPermissionRequest extends BaseRequest
{

	/**
	 * These three flags and uin are sent only when non-null; they keep the values of the most
	 * recent requestFriendPermission call.
	 */
	private String canAdd ;
	
	private String canPayPassword;
	
	private String canPassword;
	
	/**
	 * Also copied into the message of the returned NdAddFriendPermission, so the result carries
	 * the uin that was asked about.
	 */
	String uin;
	public FriendPermissionRequest()
	{
		requestType = 10;
	}

	/**
	 * Any argument passed as null is left out of the request rather than sent empty; returns the
	 * network request id needed to match the reply.
	 */
	public final int requestFriendPermission(String uin, String canaAdd,
			String canPayPassword, String canPassword,
			Context context,NdCallbackListener listener)
	{
		this.uin = uin;
		this.canAdd = canaAdd;
		this.canPayPassword = canPayPassword;
		this.canPassword = canPassword;
		this.context = context;
		this.listener = listener;
		// Must precede sending, since the chain it builds is handed to sendRawRequest.
		initListeners();
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse response = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(10, ServiceConstants.urlCipher);
		RequestEncoder encoder = new RequestEncoder((byte) 0,
				(short) 10, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
	
		if (this.uin != null)
		{
			requestParams.put("Uin", this.uin);
		}
		if (this.canAdd != null)
		{
			requestParams.put("CanAdd", this.canAdd);
		}
		if (this.canPayPassword != null)
		{
			requestParams.put("CanPayPassword", this.canPayPassword);
		}
		if (this.canPassword != null)
		{
			requestParams.put("CanPassword", this.canPassword);
		}
		byte[] data = encoder.encode(requestParams);
		// Overwrites requestId, so only the most recent send can be cancelled or completed through
		// the id-based methods.
		requestId = NetworkClient.sendRawRequest(url, data, response, null,
				listeners, context);

		pendingRequests.put(requestId, response);
		return requestId;
	}

	private void initListeners()
	{
		listeners = new CallbackChain();
		listeners
				.setProgressListener(new PasswordRetryRequestDoneListener(
						this));
		listeners
				.setFailListener(new PasswordRetryRequestStatusListener(
						this));
		listeners
				.setErrorListener(new PasswordRetryRequestErrorListener(
						this));
	}

	/**
	 * Rebinds the listener chain and removes the pending entry for the current id; exceptions are
	 * printed and not rethrown.
	 */
	private void cancelRequest()
	{
		try
		{
			NetworkClient instance = NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The argument is the key into pendingRequests and must be an id returned by a send. Empty
	 * data or invalid JSON is reported as -3, code 0 with an NdPermission, any other code with a
	 * null result.
	 */
	void checkCallerStack(int timeout)
	{
		PendingResponse response = (PendingResponse) pendingRequests
				.get(timeout);
		try
		{
			NetworkClient instance = NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// this.response is left unchanged here, so the listener receives the previous parsed
		// response, or null if there was none.
		if (response.getData() == null || response.getData().length == 0)
		{
			notifyResult(this.response, -3, null);
			return;
		}
		this.response = new JsonResponse(response.getData());
		if (!this.response.isValid())
		{
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(this.response, -3, null);
			return;
		}

		int code = this.response.getCode();
		switch (code)
		{
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			NdPermission permission = new NdPermission();
			// A missing CanAdd leaves no add-friend permission on the result.
			String tempAdd = this.response.getField("CanAdd");
			if(tempAdd != null){
				// A value other than "0", "1" or "2", such as "3", still attaches this object but
				// never calls setPermission, so it keeps its default.
				NdAddFriendPermission adl = new NdAddFriendPermission();
				adl.setMessage(this.uin);
				if(tempAdd.equals("0")){
					adl.setPermission(0);
				}else if(tempAdd.equals("1")){
					adl.setPermission(1);
				}else if(tempAdd.equals("2")){
					adl.setPermission(2);
				}
				permission.setAddFriendPermission(adl);
			}
			
			String tempPay = this.response.getField("CanPayPassword");
			// Only "0" and "1" set a pay-password flag; any other value leaves it unset.
			if(tempPay != null){
				if(tempPay.equals("0")){
					permission.setCanPayPassword(new NDCanPayPassword(0));
				}else if(tempPay.equals("1")){
					permission.setCanPayPassword(new NDCanPayPassword(1));
				}
			}
			String tempPas = this.response.getField("CanPassword");
			if(tempPas != null){
				// "0" sets level 0 and disables ImageLoader, while "1" sets level 1 and enables
				// it; reset runs first in both, and other values touch neither.
				if(tempPas.equals("0"))
				{
					permission.setLevel(0);
					ImageLoader.reset();
					ImageLoader.setEnabled(false);
				}else if(tempPas.equals("1")){
					permission.setLevel(1);
					ImageLoader.reset();
					ImageLoader.setEnabled(true);
				}
			}
			notifyResult(this.response, code, permission);
			break;
		// Code 2 logs the client out and clears the session token before notifying, so the
		// listener already sees the cleared state.
		case 2:
			DebugLog.error(tag, "this error code is " + code, context);
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			notifyResult(this.response, code, null);
			break;
		default:
			DebugLog.error(tag, "this error code is " + code, context);
			notifyResult(this.response, code, null);
			break;
		}
	}

	/**
	 * Repeats the send of requestFriendPermission using the stored fields and listeners, so those
	 * must already be set.
	 */
	private int sendRequest()
	{
		PendingResponse response = new PendingResponse();

		final NetworkClient instance = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(10, ServiceConstants.urlCipher);
		RequestEncoder encoder = new RequestEncoder((byte) 0,
				(short) 10, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
	
		if (this.uin != null)
		{
			requestParams.put("Uin", this.uin);
		}
		if (this.canAdd != null)
		{
			requestParams.put("CanAdd", this.canAdd);
		}
		if (this.canPayPassword != null)
		{
			requestParams.put("CanPayPassword", this.canPayPassword);
		}
		if (this.canPassword != null)
		{
			requestParams.put("CanPassword", this.canPassword);
		}
		byte[] param = encoder.encode(requestParams);

		requestId = NetworkClient.sendRawRequest(url, param, response,
				null, listeners, context);

		pendingRequests.put(requestId, response);
		return requestId;
	}

	/**
	 * Same result mapping as the code 0 branch of checkCallerStack, including the ImageLoader side
	 * effects; needs this.response already parsed.
	 */
	private void handleSuccessResponse(int code)
	{
		NdPermission permission = new NdPermission();
		String tempAdd = this.response.getField("CanAdd");
		if(tempAdd != null){
			NdAddFriendPermission adl = new NdAddFriendPermission();
			adl.setMessage(this.uin);
			if(tempAdd.equals("0")){
				adl.setPermission(0);
			}else if(tempAdd.equals("1")){
				adl.setPermission(1);
			}else if(tempAdd.equals("2")){
				adl.setPermission(2);
			}
			permission.setAddFriendPermission(adl);
		}
		
		String tempPay = this.response.getField("CanPayPassword");
		if(tempPay != null){
			if(tempPay.equals("0")){
				permission.setCanPayPassword(new NDCanPayPassword(0));
			}else if(tempPay.equals("1")){
				permission.setCanPayPassword(new NDCanPayPassword(1));
			}
		}
		String tempPas = this.response.getField("CanPassword");
		if(tempPas != null){
			if(tempPas.equals("0"))
			{
				permission.setLevel(0);
				ImageLoader.reset();
				ImageLoader.setEnabled(false);
			}else if(tempPas.equals("1")){
				permission.setLevel(1);
				ImageLoader.reset();
				ImageLoader.setEnabled(true);
			}
		}
		notifyResult(this.response, code, permission);
	}

	/**
	 * Encodes the same null-filtered parameters without sending them.
	 */
	private byte[] buildRequestData()
	{
		RequestEncoder encoder = new RequestEncoder((byte) 0,
				(short) 10, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		if (this.uin != null)
		{
			requestParams.put("Uin", this.uin);
		}
		if (this.canAdd != null)
		{
			requestParams.put("CanAdd", this.canAdd);
		}
		if (this.canPayPassword != null)
		{
			requestParams.put("CanPayPassword", this.canPayPassword);
		}
		if (this.canPassword != null)
		{
			requestParams.put("CanPassword", this.canPassword);
		}
		return encoder.encode(requestParams);
	}

	/**
	 * Returns the null-filtered parameters unencoded; RequestParams is returned as a HashMap, so
	 * it must extend HashMap.
	 */
	private HashMap buildParams()
	{
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		if (this.uin != null)
		{
			requestParams.put("Uin", this.uin);
		}
		if (this.canAdd != null)
		{
			requestParams.put("CanAdd", this.canAdd);
		}
		if (this.canPayPassword != null)
		{
			requestParams.put("CanPayPassword", this.canPayPassword);
		}
		if (this.canPassword != null)
		{
			requestParams.put("CanPassword", this.canPassword);
		}

		return requestParams;
	}
	/**
	 * Raw map from request id to PendingResponse; entries are added on send and removed once the
	 * id is handled.
	 */
	HashMap pendingRequests = new HashMap<>();
	JsonResponse response;
	int requestId;
	private final short requestType;
	CallbackChain listeners;

}
