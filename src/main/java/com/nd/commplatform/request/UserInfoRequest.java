/*
 * Submits a user profile as command 8 and reports the server's result code to the caller's
 * listener. updateUserInfo keeps the NdUserInfo, builds the callback chain, maps its getters and
 * sex onto request keys, sends the encoded parameters and files the PendingResponse under the
 * returned id. checkCallerStack takes that PendingResponse, reports -3 for missing or unparsable
 * data, and otherwise passes on the server code with no payload, updating the shared ClientState
 * along the way. sendRequest, buildRequestBody and buildParams repeat the same key mapping from
 * the stored userInfo with a literal 8.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.HashMap;

public class UserInfoRequest extends BaseRequest {
    int requestId;
    JsonResponse response;
    CallbackChain handlers;
    
    /**
     * Profile to submit; must be set before sendRequest, buildRequestBody or buildParams, which
     * call its getters directly. It is read again on a successful reply.
     */
    NdUserInfo userInfo;

    /**
     * Request id to the PendingResponse that receives the reply bytes; entries are added after
     * each send.
     */
    HashMap pendingRequests = new HashMap<>();

    // Entry point for the callback listeners, which cannot reach the private handler.
    static void dispatchResponse(UserInfoRequest request, int key) {
        request.checkCallerStack(key);
    }

    private void checkCallerStack(int key) {
        PendingResponse pr = (PendingResponse) pendingRequests.get(key);
        try {
            NetworkClient.getInstance().bindHandler(requestId, handlers);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null or zero-length data reports -3 with no payload.
        if (pr.getData() == null || pr.getData().length == 0) {
            notifyResult(response, -3, null);
        } else {
            response = new JsonResponse(pr.getData());

            if (!response.isValid()) {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else {
                int ret = response.getCode();
                switch (ret) {
                case 0:
                    DebugLog.debug(tag, "success request data!", context);
                        // The nickname comes from the submitted userInfo, not the reply; a null
                        // nickname leaves ClientState.nickName unchanged.
                        if (userInfo.getNickName() != null)
                            ClientState.nickName = userInfo.getNickName();
                        
                    break;
                case 2:
                    DebugLog.error(tag, "this error code is " + ret, context);
                    // Code 2 clears the shared ClientState login flag and session token before the
                    // listener is told.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    break;
                default:
                    DebugLog.error(tag, "this error code is " + ret, context);
                    break;
                }
                // Each parsed reply reaches the listener with its own code and a null payload; no
                // profile data is read from the reply.
                notifyResult(response, ret, null);
            }
        }
    }


    /**
     * Builds the same request as updateUserInfo from the stored userInfo and context.
     */
    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String httpsAddress = UrlProvider.getUrl(8, ServiceConstants.serviceAddress);
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 8, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        // Each key takes the getter on its line, e.g. BornYear carries getIntro() and TrueName
        // carries getBirthday().
        params.addParam("NickName", userInfo.getNickName());
        params.addParam("BornYear", userInfo.getIntro());
        params.addParam("BornMonth", userInfo.getPhone());
        params.addParam("BornDay", userInfo.getAddress());
        // Sex is sent only when set: Male gives "1", Female "2", any other value "0"; null omits
        // the key entirely.
        NdSex sex = userInfo.getSex();
        if (sex != null) {
            String tmpsex="0";
            if (NdSex.Male == sex)
                tmpsex="1";
            else if (NdSex.Female == sex)
                tmpsex="2";
            params.addParam("Sex", tmpsex);
        }
        params.addParam("Province", userInfo.getProvinceCode());
        params.addParam("City", userInfo.getCityCode());
        params.addParam("TrueName", userInfo.getBirthday());
        requestId = NetworkClient.sendRawRequest(httpsAddress, encoder.encode(params),
                pendingResponse, null, handlers, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 8, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("NickName", userInfo.getNickName());
        params.addParam("BornYear", userInfo.getIntro());
        params.addParam("BornMonth", userInfo.getPhone());
        params.addParam("BornDay", userInfo.getAddress());
        NdSex sex = userInfo.getSex();
        if (sex != null) {
            String tmpsex="0";
            if (NdSex.Male == sex)
                tmpsex="1";
            else if (NdSex.Female == sex)
                tmpsex="2";
            params.addParam("Sex", tmpsex);
        }
        params.addParam("Province", userInfo.getProvinceCode());
        params.addParam("City", userInfo.getCityCode());
        params.addParam("TrueName", userInfo.getBirthday());
        return encoder.encode(params);
    }

    /**
     * Returns the RequestParams object itself as the HashMap, unencoded.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("NickName", userInfo.getNickName());
        params.addParam("BornYear", userInfo.getIntro());
        params.addParam("BornMonth", userInfo.getPhone());
        params.addParam("BornDay", userInfo.getAddress());
        NdSex sex = userInfo.getSex();
        if (sex != null) {
            String tmpsex="0";
            if (NdSex.Male == sex)
                tmpsex="1";
            else if (NdSex.Female == sex)
                tmpsex="2";
            params.addParam("Sex", tmpsex);
        }
        params.addParam("Province", userInfo.getProvinceCode());
        params.addParam("City", userInfo.getCityCode());
        params.addParam("TrueName", userInfo.getBirthday());
        return params;
    }

    // Protocol command id of this request.
    private final short commandId;

    public UserInfoRequest() {
        commandId = 8;
    }

    /**
     * Returns the id at once; the listener later gets the code with a null payload. Only the
     * reference is stored, so changes to the object before the reply alter the nickname copied on
     * success.
     */
    public final int updateUserInfo(NdUserInfo userInfo,
            Context context2, 
            NdCallbackListener listener2) {
        this.userInfo = userInfo;
        this.context = context2;
        this.listener = listener2;
        // The chain must exist before sendRawRequest, which is handed it as the callback target.
        initHandlers();
        DebugLog.debug(tag, "begin request data!" , context);
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String httpsAddress = UrlProvider.getUrl(commandId, ServiceConstants.serviceAddress);
        RequestEncoder encoder = new RequestEncoder((byte) 0, commandId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);

        RequestParams params = new RequestParams();
        params.addParam("NickName", this.userInfo.getNickName());
        params.addParam("BornYear", this.userInfo.getIntro());
        params.addParam("BornMonth", this.userInfo.getPhone());
        params.addParam("BornDay", this.userInfo.getAddress());
        // Same sex mapping as sendRequest: "1", "2" or "0", and no Sex key when null.
        NdSex sex = this.userInfo.getSex();
        if (sex != null) {
            String tmpsex = "0";
            if (NdSex.Male == sex)
                tmpsex = "1";
            else if (NdSex.Female == sex)
                tmpsex = "2";
            params.addParam("Sex", tmpsex);
        }
        params.addParam("Province", this.userInfo.getProvinceCode());
        params.addParam("City", this.userInfo.getCityCode());
        params.addParam("TrueName", this.userInfo.getBirthday());
        requestId = NetworkClient.sendRawRequest(httpsAddress, encoder.encode(params),
                pendingResponse, null, handlers, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    private void initHandlers() {
        handlers = new CallbackChain();
        handlers.setSuccessListener(new IqCompleteListener(this));
        handlers.setErrorListener(new IqErrorListener(this));
        handlers.setProgressListener(new IqProgressListener(this));
    }

    /**
     * Drops the entry for requestId only and tells the listener nothing.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance().bindHandler(requestId, handlers);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
