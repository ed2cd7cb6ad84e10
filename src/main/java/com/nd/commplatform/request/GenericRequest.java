/*
 * Sends a request of a caller-chosen type and content, together with device and app details, to
 * the main server, and reports only the reply code to the caller's listener. request stores its
 * arguments in fields, builds a CallbackChain of three listeners that hold this instance, encodes
 * the parameters from buildParams and sends them through NetworkClient. It keeps the
 * PendingResponse in pendingRequests under the returned id. checkCallerStack later takes that id,
 * detaches the entry, parses the bytes and calls notifyResult with no payload on every path.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class GenericRequest extends BaseRequest {
    JsonResponse response;

    private int requestType;
    private String content;
    private String phoneNum;

    /**
     * Maps a request id (a boxed Integer) to the PendingResponse that is filled with the reply
     * bytes.
     */
    HashMap pendingRequests = new HashMap();

    CallbackChain callbacks;
    int requestId;

    /**
     * Command id shared by UrlProvider.getUrl and RequestEncoder, so the URL and body name the
     * same command.
     */
    private final short cmdId = 462;

    public GenericRequest() {}

    private void initHandlers() {


        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new GenericSuccessListener(this));
        callbacks.setProgressListener(new GenericProgressListener(this));
        callbacks.setFailListener(new SessionAFailureListener(this));
    }

    /**
     * Rebinds callbacks to the current requestId and drops that id's entry. Exceptions are only
     * printed.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, callbacks);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the entry for i but removes the entry for the requestId field. The two match only when
     * i is the latest id sent from this instance.
     */
    void checkCallerStack(int i) {
        PendingResponse pendingResponse = (PendingResponse) pendingRequests.get(i);


        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, callbacks);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
			e.printStackTrace();
		}
        byte[] data = pendingResponse.getData();

        // Null or empty bytes, and bytes that JsonResponse rejects, are both reported as -3.
        if (data == null || data.length == 0) {
            notifyResult(response, -3, null);
            return;
        }

        response = new JsonResponse(pendingResponse.getData());
        if (!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }

        int code = response.getCode();
        switch (code) {
            case 0:
                DebugLog.debug(tag, "success request data!", context);
                break;
            // Code 2 clears the login flag and session token in ClientState, and the result is
            // still reported below.
            case 2:
                DebugLog.error(tag, "this error code is " + code, context);
                ClientState.loggedIn = false;
                ClientState.sessionToken = null;
                break;
            default:
                DebugLog.error(tag, "this error code is " + code, context);
                break;
        }
        // Every parsed code, including 0, reaches the listener with a null payload.
        notifyResult(response, code, null);
    }

    /**
     * Does the same send as request, but relies on the fields and callbacks already being set.
     */
    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        requestId = NetworkClient.sendRawRequest(
                UrlProvider.getUrl(cmdId, ServiceConstants.serverUrl),
                new RequestEncoder((byte) 1, cmdId, context).encode(buildParams()),
                pendingResponse, null, callbacks, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 1, cmdId, context);
        byte[] bytes = encoder.encode(buildParams());
        return bytes;
    }

    /**
     * Device fields come from DeviceInfo, and the app identity comes from the Context's package
     * name, so context must be set before this runs.
     */
    private HashMap buildParams() {
        int versionCode = 0;
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.put("Type", String.valueOf(this.requestType));
        params.put("Content", content);
        params.put("Platform", "8");
        params.put("PhoneType", DeviceInfo.getPhoneType());
        params.put("PlatformVersion", String.valueOf(DeviceInfo.getPlatformVersion()));
        params.put("OsVersion", DeviceInfo.getOsVersion());
        params.put("AppIdentifier", context.getPackageName());
        // If the package manager cannot find this package, the exception is printed and AppVersion
        // is sent as "0".
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("AppVersion", String.valueOf(versionCode));
        params.put("PhoneNum", phoneNum);
        return params;
    }

    /**
     * Arguments must be stored in fields first, because buildParams reads them from this object.
     * Returns the id from NetworkClient; the PendingResponse stays in pendingRequests under that
     * id.
     */
    public final int request(int requestType, String content, String phoneNum, Context context,
                             NdCallbackListener listener) {
        this.requestType = requestType;
        this.content = content;
        this.phoneNum = phoneNum;

        this.context = context;
        this.listener = listener;

        // The chain is built before sending because sendRawRequest takes it. Each call's new chain
        // replaces any earlier one.
        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new GenericSuccessListener(this));
        callbacks.setProgressListener(new GenericProgressListener(this));
        callbacks.setFailListener(new SessionAFailureListener(this));
        DebugLog.debug(tag, "begin request data!", context);

        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        requestId = NetworkClient.sendRawRequest(
                UrlProvider.getUrl(cmdId, ServiceConstants.serverUrl),
                new RequestEncoder((byte) 1, cmdId, this.context).encode(buildParams()),
                pendingResponse, null, callbacks, this.context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

}
