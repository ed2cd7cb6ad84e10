/*
 * Sends a login request that carries a token and an account name, then turns the server's reply
 * into global session state. start stores its arguments, builds the CallbackChain listeners,
 * encodes a parameter map with RequestEncoder and sends it through NetworkClient, keeping the
 * PendingResponse in pendingRequests under the returned id. checkCallerStack later reads that
 * response, parses it into a JsonResponse and branches on its code. On code 0, parseLoginResult
 * copies reply fields into ClientState, AccountStore and LoginPrefs. Every path through
 * checkCallerStack ends in notifyResult with the final status.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class DataRequest2 extends BaseRequest {
    /**
     * Id returned by NetworkClient.sendRawRequest for the latest request, and the key under which
     * its PendingResponse is kept.
     */
    int requestId;
    /**
     * Parsed reply, assigned in checkCallerStack before parseLoginResult reads fields from it; on
     * an empty reply the earlier value is passed on unchanged.
     */
    JsonResponse response;
    /**
     * Listener chain rebuilt by initCallbacks on each start and handed to sendRawRequest and
     * bindHandler.
     */
    CallbackChain requestQueue;
    /**
     * Sent as the first request parameter and passed to AccountStore.storeTokenFlag when the final
     * status is 2002, 2003 or 2006.
     */
    String token;
    private String accountName;
    /**
     * When true, the second flag parameter is sent as "1" even if the stored auto-login sign
     * differs from accountName.
     */
    private boolean autoLogin;
    /**
     * Read only by syncSettings, which saves it through LoginPrefs.saveIsSavePassword.
     */
    private boolean forceRefresh;
    /**
     * Raw map from request id to the PendingResponse that NetworkClient fills; int keys are
     * autoboxed to Integer.
     */
    HashMap pendingRequests=new HashMap();
    /**
     * Set to true by parseLoginResult when a reply field is exactly "1"; nothing in this class
     * sets it back to false.
     */
    private boolean flagEnabled=false;
    private Handler handler=new Data2Handler(this);

    /**
     * Handles a finished request. It unbinds the queue, then gives status -3 for null or empty
     * data and -3 for data that fails JsonResponse.isValid. Otherwise the reply code chooses the
     * branch, and statusCode may be replaced by the login result before notifyResult reports it.
     */
    void checkCallerStack(int callbackType) {
        // pendingResponse is dereferenced below without a null check, so callbackType must be a
        // key present in pendingRequests.
        PendingResponse pendingResponse = (PendingResponse) pendingRequests.get(callbackType);
        try {
            NetworkClient.getInstance().bindHandler(requestId, requestQueue);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == pendingResponse.getData() || pendingResponse.getData().length == 0) {
            notifyResult(response,-3, null);
        } else {
            response = new JsonResponse(pendingResponse.getData());
            if (!response.isValid()) {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else {
                int statusCode = response.getCode();
                switch (statusCode) {
                    case 0: {
                        int resultCode;                    	
                    	DebugLog.debug(tag, "success request data!", context);
                    	// A nonzero login result replaces the status. For example, 2003 stores the
                    	// token flag as false, clears the login state and is reported as 2003,
                    	// while 0 calls navigateNext and keeps status 0.
                    	resultCode = parseLoginResult();
                    	if (resultCode != 0) {
							if (resultCode == 2002
		                			|| resultCode == 2003
		                			|| resultCode == 2006) {
		                		// The flag is true only for 2002; 2003 and 2006 store false.
		                		AccountStore.storeTokenFlag(context, token,
		                					resultCode == 2002 ? true : false);
		                	}

		                	LoginPrefs.clearLoginState(context);
		                	statusCode = resultCode;
		                    break;
						}
						else{
							navigateNext();
							break;
						}
                        
                    }
                    // Code 2 resets loggedIn and sessionToken in ClientState but, unlike the
                    // default branch, leaves LoginPrefs untouched.
                    case 2: {
                        DebugLog.error(tag, "this error code is " + statusCode, context);
                        ClientState.loggedIn = false;
                        ClientState.sessionToken = null;
                        break;
                    }
                    default: {
                        DebugLog.error(tag, "this error code is " + statusCode, context);
                        LoginPrefs.clearLoginState(context);
                        break;
                    }
                }
                // This check runs on the final statusCode, whether it came straight from the reply
                // code or from parseLoginResult.
                if (statusCode == 2002
    					|| statusCode == 2003 || statusCode == 2006) {
    				AccountStore.storeTokenFlag(context, token,
    						statusCode == 2002 ? true : false);
    			}
                notifyResult(response, statusCode, null);
            }
        }
    }

    /**
     * Parses an error field from the reply into an int. The result is 0 when the field is absent
     * and 2001 when it is not a number; for example "2003" gives 2003 and "abc" gives 2001. Only a
     * result of 0 copies user fields into ClientState, persists them and returns 0; any other code
     * is returned with no state changed.
     */
    final int parseLoginResult() {
        String errorCode;
        int statusCode = 0;
        errorCode = response.getField(DeviceInfo.decode("AD9A8C8A938BBC909B9A"));
        if (errorCode != null) {
            try {
                statusCode = Integer.parseInt(errorCode);
            } catch (Exception e) {
                statusCode = 2001;
            }
        }
        if (statusCode == 0) {
            // uin and userKey receive the same value.
            ClientState.uin = ClientState.userKey = response.getField(DeviceInfo.decode("AA9691"));
            ClientState.userName = response.getField(DeviceInfo.decode("AA8C9A8DB19E929A"));
            ClientState.nickName = response.getField(DeviceInfo.decode("B1969C94B19E929A"));
            ClientState.linkedAccountName = response.getField(DeviceInfo.decode("AF9E86AA8C9A8DB19E929A"));
            ClientState.phoneInfo = response.getField(DeviceInfo.decode("AF9790919AB18A92"));
            ClientState.contactSyncInfo = response.getField(DeviceInfo.decode("B39E8C8BAA8F93909E9BBC90918B9E9C8BAB96929A"));
            ClientState.autoLoginSign = response.getField(DeviceInfo.decode("BE8A8B90B390989691AC969891"));
            // A blank or unparsable count leaves ClientState.maxUserCount at its earlier value;
            // only the parse failure is logged.
            String maxCountStr = response.getField(DeviceInfo.decode("B29E87AA8C9A8DBC908A918B"));
            if (maxCountStr != null && !maxCountStr.trim().equals("")) {
                try {
                    ClientState.maxUserCount = Integer.valueOf(maxCountStr.trim());
                } catch (NumberFormatException e) {
                    DebugLog.error(tag, "invalid max user count", context);
                }
            }
            ClientState.sessionToken = response.getField(DeviceInfo.decode("AC9A8C8C969091B69B"));
            ClientState.checkSum = response.getField(DeviceInfo.decode("BC979A9C94AC8A92"));
            ClientState.loginDataReady = true;
            ClientState.loggedIn = true;
            // Only an exact "1" after trimming sets serverFlag; any other value leaves it as it
            // was, so once true it stays true here.
            String serverFlagStr = response.getField(DeviceInfo.decode("B68CBB9A9D8A98"));
            if (serverFlagStr != null && serverFlagStr.trim().equals("1")) {
                ClientState.serverFlag = true;
            }
            AccountStore.save(context, ClientState.userName, ClientState.autoLoginSign);
            // Called after ClientState.userName and autoLoginSign are filled, because syncSettings
            // saves both.
            syncSettings();
            // Unlike the field above, this value is compared without trimming, so " 1" does not
            // enable the flag.
            String flagPBE=response.getField(DeviceInfo.decode("B68CB088919A8D"));
            if(flagPBE!=null && flagPBE.equals("1")){
                flagEnabled=true;
            }
            ClientState.loginRequired=false;
            SessionHelper.saveSession(context);
            return 0;
        }
        return statusCode;
    }
    
    /**
     * Persists login preferences. It saves forceRefresh as the save-password setting, turns
     * auto-login on, stores the user name, sign and SIM number, and calls restoreLoginState last.
     */
    private void syncSettings(){
        LoginPrefs.saveIsSavePassword(context, forceRefresh);
        LoginPrefs.saveAutoLogin(context, true);
        LoginPrefs.saveUserName(context, ClientState.userName);
        LoginPrefs.saveAutoLoginSign(context,ClientState.autoLoginSign);
        LoginPrefs.saveSimNum(context, DeviceInfo.getSimNumber(context));
        LoginPrefs.restoreLoginState(context);  
    }
    
    /**
     * Sends a ContactUploadRequest, passing true, the context and a ResponseCallback that refers
     * back to this object.
     */
    void startRequest(){
        ResponseCallback callback=new ResponseCallback(this);
        new ContactUploadRequest().requestUpload(true, context,callback);
    }
    
    /**
     * Loads FriendCache for the current userKey, and skips the load when userKey is null or empty.
     */
    final void navigateNext(){
        if(!TextUtils.isEmpty(ClientState.userKey)){
            FriendCache.getInstance().load(context,ClientState.userKey);
        }   
    }

	
    /**
     * Creates a fresh CallbackChain on every call, so each request gets its own success, failure
     * and timeout listeners bound to this object.
     */
    private void initCallbacks() {
        this.requestQueue = new CallbackChain();
        this.requestQueue.setSuccessListener(new Data2SuccessListener(this));
        this.requestQueue.setFailListener(new Data2FailListener(this));
        this.requestQueue.setTimeoutListener(new Data2TimeoutListener(this));
    }
	
	/**
	 * Repeats the first step of checkCallerStack: it unbinds requestId and removes it from
	 * pendingRequests, and only logs any exception.
	 */
	private void cancelRequest() {
        try {
            NetworkClient.getInstance().bindHandler(requestId, requestQueue);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	

    /**
     * Builds and sends the same request as start from fields already set, and returns the new
     * request id.
     */
    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String requestUrl = UrlProvider.getUrl(2, ServiceConstants.LOGIN_SERVICE);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 2, (short) 2, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put(DeviceInfo.decode("AA8C9A8DB19E929A"), token);
        String sign = LoginPrefs.getAutoLoginSign(context);
        // The flag is "1" when the stored sign equals accountName or autoLogin is true, and "0"
        // otherwise. For example, sign "abc" with accountName "abc" gives "1" whatever autoLogin
        // is. accountName is sent in every branch.
        if (sign != null && sign.equals(accountName)) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else if (autoLogin) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "0");
        }
        params.put(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(context));
        // Sends back the serverFlag that an earlier successful parseLoginResult may have set, as
        // "1" or "0".
        params.put(DeviceInfo.decode("B68CBB9A9D8A98"), ClientState.serverFlag ? "1" : "0");
        byte[] data = requestEncoder.encode(params);
        // sendRawRequest fills pendingResponse later; storing it under the returned id is what
        // lets checkCallerStack find the reply.
        requestId = NetworkClient.sendRawRequest(requestUrl, data, pendingResponse, null, requestQueue, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    /**
     * Builds the same encoded body as sendRequest without sending it.
     */
    private byte[] buildRequestBody() {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 2, (short) 2, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put(DeviceInfo.decode("AA8C9A8DB19E929A"), token);
        String sign = LoginPrefs.getAutoLoginSign(context);
        if (sign != null && sign.equals(accountName)) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else if (autoLogin) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "0");
        }
        params.put(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(context));
        params.put(DeviceInfo.decode("B68CBB9A9D8A98"), ClientState.serverFlag ? "1" : "0");
        byte[] data = requestEncoder.encode(params);
        return data;
    }

    /**
     * Returns the same parameter map that start and sendRequest encode, left unencoded.
     */
    private HashMap buildRequestParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put(DeviceInfo.decode("AA8C9A8DB19E929A"), token);
        String sign = LoginPrefs.getAutoLoginSign(context);
        if (sign != null && sign.equals(accountName)) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else if (autoLogin) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "0");
        }
        params.put(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(context));
        params.put(DeviceInfo.decode("B68CBB9A9D8A98"), ClientState.serverFlag ? "1" : "0");
        return params;
    }

	
	/***
	 * 发送请求方法
	 */
	public final int start(String token, String accountName, boolean autoLogin,
			boolean forceRefresh, Context context, NdCallbackListener listener) {
        // All six arguments are stored first, because the request building below and the later
        // reply handling read token, accountName, autoLogin, forceRefresh, context and listener
        // from fields.
        this.token=token;
        this.accountName=accountName;
        this.autoLogin=autoLogin;
        this.forceRefresh=forceRefresh;
	    this.context=context;
	    this.listener=listener;
	    
	    // Must run before sendRawRequest, which receives the requestQueue this builds.
	    initCallbacks();
	    DebugLog.debug(tag,"begin request data!",context);
	    PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        // The URL comes from UrlProvider group 2 and LOGIN_SERVICE, and the encoder uses the same
        // (2, 2) arguments as sendRequest.
        String requestUrl = UrlProvider.getUrl(2, ServiceConstants.LOGIN_SERVICE);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 2, (short) 2, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap params = new HashMap();
        params.put(DeviceInfo.decode("AA8C9A8DB19E929A"), this.token);
        String sign = LoginPrefs.getAutoLoginSign(this.context);
        // Same rule as sendRequest: the flag is "1" if the stored sign matches accountName or
        // autoLogin is set.
        if (sign != null && sign.equals(this.accountName)) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), this.accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else if (this.autoLogin) {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), this.accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "1");
        } else {
            params.put(DeviceInfo.decode("AF9E8C8C88908D9B"), this.accountName);
            params.put(DeviceInfo.decode("BE8A8B90B390989691"), "0");
        }
        params.put(DeviceInfo.decode("BC979E91919A93B69B"), ChannelHelper.getChannelId(this.context));
        params.put(DeviceInfo.decode("B68CBB9A9D8A98"), ClientState.serverFlag ? "1" : "0");
        byte[] data = requestEncoder.encode(params);
        // The returned id becomes the key for pendingResponse, so checkCallerStack can locate the
        // reply that NetworkClient fills.
        requestId = NetworkClient.sendRawRequest(requestUrl, data, pendingResponse, null, requestQueue, this.context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
	}
}
