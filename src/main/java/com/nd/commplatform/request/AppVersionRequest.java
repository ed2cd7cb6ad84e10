/*
 * Checks with the server whether a newer version of an application exists. requestAppVersion
 * stores the app id, OS version and app version, then builds a CallbackChain and encodes the
 * parameters with RequestEncoder under type 15. It posts them through NetworkClient and keeps the
 * empty PendingResponse in pendingRequests under the returned request id. checkCallerStack later
 * takes that PendingResponse back out and parses it as a JsonResponse. A code 0 reply becomes an
 * NdNewAppVersionInfo passed to notifyResult, and code 2 also clears the login state. sendRequest,
 * buildRequestData and buildParams rebuild the same parameter set from the stored fields.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

import java.util.HashMap;

/**
 * Request that asks the server whether a newer application version is
 * available.
 */
public class AppVersionRequest extends BaseRequest
{
	/**
	 * Copied from the arguments of requestAppVersion and read again by every builder method, so
	 * they always hold the values of the most recent call.
	 */
	private String appIdentifier;
	private String appVersion;
	private String osVersion;
	public AppVersionRequest()
	{
		// Type 15 must match the index passed to UrlProvider.decrypt and the short given to
		// RequestEncoder in every send path, so change all three together.
		requestType = 15;
	}

	/**
	 * Returns the id NetworkClient assigns to this send; the caller needs it because
	 * checkCallerStack looks the pending reply up by that id.
	 */
	public final int requestAppVersion(String appId, String osVersion,String appVersion, Context context,
			NdCallbackListener listener)
	{
		this.appIdentifier = appId;
		this.osVersion = osVersion;
		this.appVersion = appVersion;
		this.context = context;
		this.listener = listener;
		// Must run before sendRawRequest, because the listeners chain it creates is handed to the
		// network layer and later rebound by checkCallerStack.
		initListeners();
		DebugLog.debug(tag, "begin request data!", context);
		// Starts empty and is filled with the raw reply bytes by the network layer; it is found
		// again through pendingRequests.
		PendingResponse response = new PendingResponse();
		final NetworkClient instance = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(15, ServiceConstants.urlCipher);
		RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 15, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams requestParams = new RequestParams();
	
		// Platform is always sent as the fixed string "8", whatever the device reports.
		requestParams.put("Platform", "8");
		requestParams.put("AppIdentifier", this.appIdentifier);
		requestParams.put("OsVersion", this.osVersion);
		requestParams.put("AppVersion", this.appVersion);

		// IsDebug is added only when either client flag is set; otherwise the key is left out
		// entirely rather than sent as "0".
		if (ClientState.debugMode || ClientState.testMode)
		{
			requestParams.put("IsDebug", "1");
		}
		requestParams.put("ChannelId", ChannelHelper.getChannelId(this.context));
		requestParams.put("PlatformVersion", "3.2.3.2");
		byte[] data = encoder.encode(requestParams);
		
		// Overwrites requestId, so a second call before the first reply leaves cancelRequest and
		// checkCallerStack working on the newer id.
		requestId = NetworkClient.sendRawRequest(url, data, response, null, listeners, this.context);
		pendingRequests.put(requestId, response);
		return requestId;
	}

	private void initListeners()
	{
		listeners = new CallbackChain();
		listeners
				.setProgressListener(new PasswordRequestDoneListener(
						this));

		listeners
				.setFailListener(new PasswordRequestStatusListener(
						this));

		listeners
				.setErrorListener(new PasswordRequestErrorListener(
						this));
	}

	/**
	 * Rebinds the listener chain to the current request id and drops its pending entry; any
	 * exception is printed and swallowed, so the caller is not told of a failure.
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
	 * Handles a finished request: the argument is used as the key into pendingRequests, so it must
	 * be an id returned by a send. Outcomes are reported as -3 for no data or unparseable JSON, 0
	 * with an NdNewAppVersionInfo, or the server's code with null.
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

		// this.response is not replaced on this path, so the listener gets the previously parsed
		// response, or null if none was parsed before.
		if (response.getData() == null || response.getData().length == 0)
		{
			notifyResult(this.response, -3, null);
			return;
		}
		this.response = new JsonResponse(response.getData());
		// A body that JsonResponse rejects is reported with the same -3 code as an empty body, so
		// callers cannot tell the two apart.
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
			NdNewAppVersionInfo newAppVersion=new NdNewAppVersionInfo();
			newAppVersion.setVersionName(this.response.getField("AppVersion"));
			newAppVersion.setDownloadUrl(this.response.getField("UpdateUrl"));
			// A missing or blank MustUpdate becomes "0", giving update type 0; a non-numeric value
			// such as "yes" makes Integer.parseInt throw NumberFormatException out of this method.
			String mustUpdate = this.response.getField("MustUpdate");
			if(mustUpdate == null || mustUpdate.trim().equals("")){
				mustUpdate = "0";
			}
			newAppVersion.setUpdateType(Integer.parseInt(mustUpdate));
			// Response fields are mapped as written: AppName goes to the change log, UpdateLog to
			// the file MD5, Notify to the package name and SoftSize to the support level.
			newAppVersion.setChangeLog(this.response.getField("AppName"));
			newAppVersion.setFileMd5(this.response.getField("UpdateLog"));
			String packageName =this.response.getField("Notify");
			// A blank Notify such as "  " is stored as null, not as an empty string.
			if(packageName == null || packageName.trim().equals("")) {
				packageName = null;} 
			newAppVersion.setPackageName(packageName);
			String supportLevelStr = this.response.getField("SoftSize");
			// An empty or missing SoftSize skips the setter and leaves the object's default level;
			// a non-numeric value throws.
			if(supportLevelStr != null && supportLevelStr.length() >0)	
				newAppVersion.setSupportLevel(Integer.parseInt(supportLevelStr));
		
			Log.d("req","success");
			notifyResult(this.response, code, newAppVersion);			
			break;
		// Code 2 marks the client as logged out and drops the session token before the listener
		// hears about it, so the listener sees the cleared state.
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
	 * Sends the same request as requestAppVersion but sets none of the fields or listeners itself,
	 * so requestAppVersion (or initListeners plus the fields) must have run first.
	 */
	private int sendRequest()
	{
		PendingResponse response = new PendingResponse();

		final NetworkClient instance = NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(15, ServiceConstants.urlCipher);
		RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 15, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();	
		requestParams.put("Platform", "8");
		requestParams.put("AppIdentifier", this.appIdentifier);
		requestParams.put("OsVersion", this.osVersion);
		requestParams.put("AppVersion", this.appVersion);

		if (ClientState.debugMode || ClientState.testMode)
		{
			requestParams.put("IsDebug", "1");
		}
		requestParams.put("ChannelId", ChannelHelper.getChannelId(this.context));
		requestParams.put("PlatformVersion", "3.2.3.2");
		byte[] param = encoder.encode(requestParams);
		
		requestId = NetworkClient.sendRawRequest(url, param, response,
				null, listeners, context);

		pendingRequests.put(requestId, response);
		return requestId;
	}


	/**
	 * Builds the same NdNewAppVersionInfo as the code 0 branch of checkCallerStack from
	 * this.response, so a parsed response must already be stored.
	 */
	private void handleSuccessResponse(int code)
	{
		NdNewAppVersionInfo newAppVersion=new NdNewAppVersionInfo();
		newAppVersion.setVersionName(this.response.getField("AppVersion"));
		newAppVersion.setDownloadUrl(this.response.getField("UpdateUrl"));
		
		String mustUpdate = this.response.getField("MustUpdate");
		if(mustUpdate == null || mustUpdate.trim().equals("")){
			mustUpdate = "0";
		}
		newAppVersion.setUpdateType(Integer.parseInt(mustUpdate));
		newAppVersion.setChangeLog(this.response.getField("AppName"));
		newAppVersion.setFileMd5(this.response.getField("UpdateLog"));
		String packageName =this.response.getField("Notify");
		if(packageName == null || packageName.trim().equals("")){
			packageName = null;
		} 
		newAppVersion.setPackageName(packageName);
		String supportLevelStr = this.response.getField("SoftSize");
		if(supportLevelStr != null && supportLevelStr.length() >0)	
			newAppVersion.setSupportLevel(Integer.parseInt(supportLevelStr));
	
		Log.d("req","success");
		notifyResult(this.response, code, newAppVersion);		
		
	}

	

	/**
	 * Encodes the same parameters as requestAppVersion and returns the bytes without sending them.
	 */
	private byte[] buildRequestData()
	{		
		RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 15, context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();
		
		requestParams.put("Platform", "8");
		requestParams.put("AppIdentifier", this.appIdentifier);
		requestParams.put("OsVersion", this.osVersion);
		requestParams.put("AppVersion", this.appVersion);

		if (ClientState.debugMode || ClientState.testMode)
		{
			requestParams.put("IsDebug", "1");
		}
		requestParams.put("ChannelId", ChannelHelper.getChannelId(this.context));
		requestParams.put("PlatformVersion", "3.2.3.2");
		return encoder.encode(requestParams);
	}

	/**
	 * Returns the unencoded parameters; RequestParams must be a HashMap subtype for this return to
	 * compile.
	 */
	private HashMap buildParams()
	{
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("Platform", "8");
		params.put("AppIdentifier", this.appIdentifier);
		params.put("OsVersion", this.osVersion);
		params.put("AppVersion", this.appVersion);

		if (ClientState.debugMode || ClientState.testMode)
		{
			params.put("IsDebug", "1");
		}
		params.put("ChannelId", ChannelHelper.getChannelId(this.context));
		params.put("PlatformVersion", "3.2.3.2");

		return params;
	}
	/**
	 * Maps request id to PendingResponse; the map is raw, so reads need the cast to
	 * PendingResponse.
	 */
	HashMap pendingRequests = new HashMap<>();
	/**
	 * Latest parsed reply, replaced in checkCallerStack only after the data is known to be
	 * non-empty.
	 */
	JsonResponse response;
	int requestId;
	private final short requestType;
	CallbackChain listeners;

}
