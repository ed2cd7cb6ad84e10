/*
 * Sends a username and password login to service 91 and turns the reply into client-wide login
 * state. login stores its arguments and builds a fresh CallbackChain. sendRequest then encodes
 * UserName, Password and ChannelId, sends them through NetworkClient, and files a PendingResponse
 * under the returned request id. checkCallerStack, run through access$4200 with that id, pulls the
 * entry and checks the JSON; on error code 0, parseLoginResult copies account fields into
 * ClientState and LoginPrefs. notifyResult then reports the outcome.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class LoginRequest extends BaseRequest {
    /**
     * The service id picks the URL from UrlProvider and also tags the encoded request.
     */
    private final short serviceId = 91;
    /**
     * Id of the latest request sent; login returns this same value.
     */
    int requestId;
    /**
     * Parsed reply of the last handled request; parseLoginResult reads every field from it, so it
     * must be assigned first.
     */
    JsonResponse response;
    /**
     * Rebuilt on each login and handed to NetworkClient along with the request.
     */
    CallbackChain callbackListeners;
    /**
     * Maps each request id to the PendingResponse that is filled for that request.
     */
    HashMap pendingRequests = new HashMap();
    private String userName;
    private String password;
    private boolean owner = false;

    /**
     * 初始化请求回调监听器
     */
    private void initCallbacks() {
        // A new chain per login replaces the earlier one, so each of the three listeners is
        // registered once for this request.
        callbackListeners = new CallbackChain();
        callbackListeners.addListener(new RequestStartListener(this));
        callbackListeners.addListener(new RequestEndListener(this));
        callbackListeners.addListener(new RequestErrorListener2(this));
    }

    /**
     * Static entry point that lets other classes run checkCallerStack for a given request id.
     */
    static void access$4200(LoginRequest request, int requestId) {
        request.checkCallerStack(requestId);
    }

    /**
     * 初始化服务返回数据，并处理业务逻辑
     */
    private void checkCallerStack(int requestId) {
        // Data is looked up, unbound and removed by the given id.
        PendingResponse responseData = (PendingResponse) pendingRequests.get(requestId);
        // The entry was read before removal, so responseData stays usable after it leaves the map;
        // an exception here is only printed and handling continues.
        try {
            NetworkClient.getInstance().bindHandler(requestId, callbackListeners);
            pendingRequests.remove(requestId);
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
        // A missing or empty body is reported as -3 together with the current response field,
        // which still holds the previous reply or null.
        if ((responseData.getData() == null) || (responseData.getData().length == 0)) {
            notifyResult(response, -3, null);
            return;
        }
        response = new JsonResponse(responseData.getData());
        // Invalid JSON is logged and gets the same -3 code as an empty body.
        if (!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        int errorCode = this.response.getErrorCode();
        // Code 0 goes through parseLoginResult, code 2 also clears loggedIn and sessionToken, and
        // any other code goes straight to the listener.
        switch (errorCode) {
            case 0: {// 0 ：正常返回
                DebugLog.debug(tag,
                        "success request data!", context);
                int resultCode = parseLoginResult();
                // Only a ResultCode of 0 saves the user; the result is then set to errorCode,
                // which is 0 in this branch. A nonzero ResultCode such as 3001 is reported
                // unchanged.
                if (resultCode == 0) {
                    saveUserName();
                    resultCode = errorCode;
                }
                notifyResult(response, resultCode, null);
                break;
            }
            case 2:
                DebugLog.error(tag, "this error code is "
                        + errorCode, context);
                ClientState.loggedIn = false;
                ClientState.sessionToken = null;
                notifyResult(response, errorCode, null);
                break;
            default:
                DebugLog.error(tag, "this error code is "
                        + errorCode, context);
                notifyResult(response, errorCode, null);
                break;
        }
    }

    /**
     * 解析登陆返回的ResultCode
     */
    final int parseLoginResult() {
        // A reply with no ResultCode counts as success (0). A present but non-numeric value such
        // as "abc" leaves 3001, because parseInt throws before the assignment.
        int resultCode = 0;
        String temp = response.getValue("ResultCode");

        if (temp != null) {
            resultCode = 3001;
            try {
                resultCode = Integer.parseInt(temp);
            } catch (Exception localException) {
            }
        }
        // Any nonzero code returns before ClientState or the preferences are touched.
        if (resultCode != 0) {
            return resultCode;
        }
        ClientState.uin = response.getValue("Uin");
        ClientState.userName = response.getValue("UserName");
        ClientState.nickName = this.response.getValue("NickName");
        ClientState.payUserName = this.response.getValue("PayUserName");
        ClientState.lastUploadContactTime = this.response.getValue("LastUploadContactTime");
        ClientState.autoLoginSign = this.response.getValue("AutoLoginSign");
        ClientState.checkSum = this.response.getValue("CheckSum");
        // Both flags are written false and then true below, so each ends up stored as true.
        LoginPrefs.saveAutoLogin(this.context, false);
        LoginPrefs.saveIsSavePassword(this.context, false);
        LoginPrefs.saveUserName(this.context, ClientState.userName);
        LoginPrefs.saveAutoLoginSign(this.context, ClientState.autoLoginSign);
        LoginPrefs.saveAutoLogin(this.context, true);
        LoginPrefs.saveIsSavePassword(this.context, true);
        temp = response.getValue("MaxUserCount");
        // Applied only when present and not blank; Integer.valueOf throws NumberFormatException
        // for text such as "x".
        if ((temp != null) && (!temp.trim().equals(""))) {
            ClientState.maxUserCount = Integer.valueOf(temp);
        }
        ClientState.loggedIn = true;

        temp = response.getValue("IsOwner");
        // Only the exact string "1" sets owner, and once set it stays true for later calls on this
        // instance.
        if ((temp != null) && (temp.equals("1"))) {
            owner = true;
        }
        AccountStore.save(this.context, ClientState.userName,
                ClientState.autoLoginSign);
        LoginPrefs.restoreLoginState(this.context);
        ClientState.loginRequired = false;
        SessionHelper.refreshSession(this.context);
        return resultCode;
    }

    private void syncContacts() {
        ContactUploadRequest contactUploadTool = new ContactUploadRequest();
        contactUploadTool.requestUpload(true, this.context, new ContactSyncCallback(this));
    }

    /**
     * Loads FriendCache for ClientState.uin; a null or empty uin, both caught by
     * TextUtils.isEmpty, does nothing.
     */
    final void saveUserName() {
        if (TextUtils.isEmpty(ClientState.uin)) {
            return;
        }
        FriendCache.getInstance().load(context, ClientState.uin);
    }

    /**
     * 释放Request
     */
    private void removeRequest() {
        // Acts on the stored requestId, so it always targets the most recently sent request.
        try {
            NetworkClient.getInstance().bindHandler(this.requestId, callbackListeners);
            pendingRequests.remove(this.requestId);
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
    }

    /**
     * 创建请求
     */
    private int sendRequest() {
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        String requestUrl = UrlProvider.getUrl(this.serviceId, ServiceConstants.serverAddress);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 2, this.serviceId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserName", this.userName);
        requestParams.add("Password", this.password);
        requestParams.add("ChannelId", ChannelHelper.getChannelId(this.context));
        // The returned id keys the pending PendingResponse and is also what login returns.
        requestId = NetworkClient.sendRawRequest(requestUrl,requestEncoder.encode(requestParams),responseData,
                null,callbackListeners,context);
        // Filed after sending; checkCallerStack later looks up this entry by the same id.
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * Builds the same encoded body that sendRequest sends, without sending it.
     */
    private byte[] buildRequestBody() {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 2, this.serviceId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserName", this.userName);
        requestParams.add("Password", this.password);
        requestParams.add("ChannelId", ChannelHelper.getChannelId(this.context));
        return requestEncoder.encode(requestParams);
    }

    /**
     * Returns the RequestParams directly, which works because the declared HashMap return type
     * accepts it.
     */
    private HashMap buildRequestParams() {
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.add("UserName", this.userName);
        requestParams.add("Password", this.password);
        requestParams.add("ChannelId", ChannelHelper.getChannelId(this.context));
        return requestParams;
    }

    /**
     * Sets the fields that sendRequest and the later reply handling read, then sends. context and
     * listener are fields inherited from BaseRequest and used by logging and notifyResult.
     */
    public final int login(String userName, String password,Context context, NdCallbackListener listener) {
        this.userName = userName;
        this.password = password;
        this.context = context;
        this.listener = listener;
        initCallbacks();
        return sendRequest();
    }
}
