/*
 * Sends a password change to the server and handles its reply. changePassword stores the
 * passwords, context and listener and installs a CallbackChain of listeners built around this
 * object. It then encodes NewPassword, plus OldPassword when that is non-null, sends the request
 * and keys the PendingResponse by the returned id. checkCallerStack later parses the pending data
 * as a JsonResponse and notifies the caller with the server code. On code 0 it also re-saves the
 * account and clears stored login preferences, and on code 2 it clears the login flag and session
 * token.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PasswordRequest extends BaseRequest {
	
	/**
	 * Maps the boxed request id to the PendingResponse that receives the reply. An entry is removed
	 * once its reply has been handled.
	 */
	HashMap pendingRequests = new HashMap();
	/**
	 * Handed to NetworkClient with each send; changePassword rebuilds it on every call.
	 */
	CallbackChain listeners;
	/**
	 * Id returned by the latest send; checkCallerStack rebinds and removes the pending entry under
	 * this id.
	 */
	int requestId;
	/**
	 * On the empty-body path notifyResult receives the value left from an earlier reply, or null,
	 * because it is not reassigned there.
	 */
	JsonResponse response;
	/**
	 * When this is null the OldPassword parameter is left out of the request entirely.
	 */
	private String oldPassword;
	/**
	 * Always put as NewPassword, even when null.
	 */
	private String newPassword;
	
	/**
	 * Prints and swallows any exception. The int key autoboxes to the Integer used when the entry
	 * was stored.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Called by the done listener once the response for the request has arrived.
	static void access$4200(PasswordRequest request, int requestId) {
		request.checkCallerStack(requestId);
	}

	/**
	 * The entry must be fetched before it is removed. A null or empty body gives -3, a body that
	 * fails isValid gives -3 after logging, and otherwise the server code is handled by the switch
	 * below.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse pending = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A null array and a zero-length array both count as no reply.
		if (pending.getData() == null || pending.getData().length == 0) {
			notifyResult(response, -3, null);
			return;
		}
		else {
			
			response = new JsonResponse(pending.getData());
			if (response.isValid()==false) {
				DebugLog.error(tag, "Invalid data!", context);
				
				notifyResult(response, -3, null);
				return;
				
			}
			else {
				
			
			int status = response.getCode();
			switch (status) {
			case 0:{
					
					// The caller is notified between the account save and the preference reset, so
					// the listener runs while auto-login sign, auto-login and save-password are
					// still stored.
					AccountStore.save(context, ClientState.userName, false);
					DebugLog.debug(tag, "success request data!", context);
					
					notifyResult(response, status, null);
					
					LoginPrefs.saveAutoLoginSign(context, null);
					LoginPrefs.saveAutoLogin(context, false);
					LoginPrefs.saveIsSavePassword(context, false);
					LoginPrefs.restoreLoginState(context);
					
					return;
				}
			case 2:{
					

					DebugLog.error(tag, "this error code is " + status, context);
					// The session is cleared before notifyResult, so the listener already sees the
					// logged-out state.
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;

					
					notifyResult(response, status, null);
					
					return;
				}
			
			default:{
			
					// Any code other than 0 or 2 is only logged and passed through as the result
					// with null data.
					DebugLog.error(tag, "this error code is " + status, context);
					
					notifyResult(response, status, null);
					
					return;
				}
			}
			}
		}
	}

	/**
	 * Performs the same listener setup that changePassword does inline.
	 */
	private void initListeners() {
		listeners = new CallbackChain();
		
		listeners.setProgressListener(new PasswordChangeDoneListener(this));
		
		listeners.setSuccessListener(new PasswordChangeStatusListener(this));
		listeners.setErrorListener(new PasswordChangeErrorListener(this));
	}

	/**
	 * Runs the same four LoginPrefs steps as the code 0 branch, in the same order: clear the sign,
	 * turn off auto-login and save-password, then restoreLoginState.
	 */
	private void resetState() {
		LoginPrefs.saveAutoLoginSign(context, null);
		LoginPrefs.saveAutoLogin(context, false);
		LoginPrefs.saveIsSavePassword(context, false);
		LoginPrefs.restoreLoginState(context);
	}

	/**
	 * Uses getUrl(5, cipher) and an encoder of (2, 5), the same values changePassword uses, and
	 * stores the PendingResponse under the returned id.
	 */
	private int sendRequest() {
		PendingResponse pending = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(5, ServiceConstants.cipher);
		RequestEncoder encoder = new RequestEncoder((byte)2, (short)5, context);
		
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params;
		params = new RequestParams();
		if (oldPassword != null) {
			params.put("OldPassword", oldPassword);
		}
		
		params.put("NewPassword", newPassword);
		
		byte[] requestData = encoder.encode(params);
		
		requestId = NetworkClient.sendRawRequest(url, requestData, pending, null, listeners, context);
		
		// Integer.valueOf gives the same key that autoboxing produces in checkCallerStack's get
		// and remove.
		pendingRequests.put(Integer.valueOf(requestId), pending);
		return requestId;
	}

	/**
	 * Encodes the same parameters as sendRequest without sending them.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder encoder;
		encoder = new RequestEncoder((byte)2, (short)5, context);
		
		
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params;
		params = new RequestParams();
		if (oldPassword != null) {
			params.put("OldPassword", oldPassword);
		}
		
		params.put("NewPassword", newPassword);
		byte[] requestData = encoder.encode(params);
		return requestData;
	}

	/**
	 * Returns the unencoded parameters, following the same rule: OldPassword only when it is
	 * non-null.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params;
		params = new RequestParams();
		if (oldPassword != null) {
			params.put("OldPassword", oldPassword);
		}
		
		params.put("NewPassword", newPassword);
		return params;
	}
	
	/**
	 * Requests password change to the server.
	 *
	 * @param oldPassword the old password
	 * @param newPassword the new password
	 * @param context the context
	 * @param listener the listener
	 * @return the request id
	 */
	public final int changePassword(String oldPassword, String newPassword, Context context, NdCallbackListener listener) {
		
		// Kept in fields because sendRequest, buildRequestBody and buildParams read the same
		// values.
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.context = context;
		this.listener = listener;
		
		// Replaces any chain left from an earlier call.
		listeners = new CallbackChain();
		
		listeners.setProgressListener(new PasswordChangeDoneListener(this));
		
		listeners.setSuccessListener(new PasswordChangeStatusListener(this));
		listeners.setErrorListener(new PasswordChangeErrorListener(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse pending = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(5, ServiceConstants.cipher);
		RequestEncoder encoder = new RequestEncoder((byte)2, (short)5, this.context);
		
		
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params;
		params = new RequestParams();
		if (this.oldPassword != null) {
			params.put("OldPassword", this.oldPassword);
		}
		
		params.put("NewPassword", this.newPassword);
		
		byte[] requestData = encoder.encode(params);
		
		// Overwrites requestId, so checkCallerStack works with this latest id from here on.
		requestId = NetworkClient.sendRawRequest(url, requestData, pending, null, listeners, this.context);
		
		pendingRequests.put(Integer.valueOf(requestId), pending);
		return requestId;
	}


}
