/*
 * Requests command 14 for an application's icon, sending CheckSum and AppId, and hands the
 * listener an NdIcon built from the reply. fetchIcon stores the site id as appId, clears checkSum,
 * builds the callback chain, sends the encoded parameters and files the PendingResponse under the
 * returned id. checkCallerStack then reads that PendingResponse, reports -3 for missing or
 * unparsable data, and otherwise turns the server code and the IconData and CheckSum fields into
 * an NdIcon; deliverResult repeats that last step alone. sendRequest, buildRequestBody and
 * buildParams rebuild the same parameters from the fields with a literal 14.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

public class IconRequest2 extends BaseRequest {
    int requestId;
    JsonResponse response;
    CallbackChain handlers;
    /**
     * CheckSum sent with the request; fetchIcon sets it to null, so that call sends a null
     * CheckSum value.
     */
    private String checkSum;
    String appId;
    /**
     * Request id to the PendingResponse that receives the reply bytes; entries are added after
     * each send.
     */
    HashMap pendingRequests = new HashMap<>();

    // Entry point for the callback listeners, which cannot reach the private handler.
    static void dispatchResponse(IconRequest2 request, int key) {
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
        // Null or zero-length data reports -3 and no icon at all, unlike a parsed error reply
        // below.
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
                    break;
                case 2:
                    DebugLog.error(tag, "this error code is " + ret, context);
                    // Code 2 clears the shared ClientState login flag and session token; an icon
                    // object is still built and delivered below.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    break;
                default:
                    DebugLog.error(tag, "this error code is " + ret, context);
                    break;
                }
                // An NdIcon goes out for each parsed reply, not only code 0; e.g. code 5 yields a
                // null bitmap, no local path, type 1, url appId, delivered with 5.
                NdIcon icon = new NdIcon();
                icon.setBitmap(null);
                if (ret == 0) {
                    String iconStr = response.getField("IconData");
                    // This local checkSum shadows the field, so the field keeps the value that was
                    // sent.
                    String checkSum = response.getField("CheckSum");
                    // Decoding needs a non-null checksum other than 32 'f' characters and a
                    // non-blank IconData string; otherwise the bitmap stays null.
                    if (checkSum != null && !checkSum.equals("ffffffffffffffffffffffffffffffff") &&
                        iconStr != null && !iconStr.trim().equals("")) {
                        // IconData is read as default Base64 and the bytes go through
                        // DeviceInfo.decodeBitmap.
                        Bitmap bitmap = DeviceInfo.decodeBitmap(Base64.decode(iconStr, Base64.DEFAULT));
                        icon.setBitmap(bitmap);
                    }
                    // Set even when decoding was skipped, so an all-'f' or null checksum still
                    // ends up as the local path.
                    icon.setLocalPath(checkSum);
                }
                icon.setType(1);
                // The url slot carries the app id the request was made for.
                icon.setUrl(appId);
                notifyResult(response, ret, icon);
            }
        }
    }


    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String httpsAddress = UrlProvider.getUrl(14, ServiceConstants.serviceAddress);
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 14, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("CheckSum", checkSum);
        params.addParam("AppId", appId);
        requestId = NetworkClient.sendRawRequest(httpsAddress, encoder.encode(params),
                pendingResponse, null, handlers, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    /**
     * Same NdIcon build as the tail of checkCallerStack; it reads the response field, so a parsed
     * reply must already be stored there.
     */
    private void deliverResult(int ret) {
        NdIcon icon = new NdIcon();
        icon.setBitmap(null);
        if (ret == 0) {
            String iconStr = response.getField("IconData");
            String checkSum = response.getField("CheckSum");
            if (checkSum != null && !checkSum.equals("ffffffffffffffffffffffffffffffff") &&
                iconStr != null && !iconStr.trim().equals("")) {
                Bitmap bitmap = DeviceInfo.decodeBitmap(Base64.decode(iconStr, Base64.DEFAULT));
                icon.setBitmap(bitmap);
            }
            icon.setLocalPath(checkSum);
        }
        icon.setType(1);
        icon.setUrl(appId);
        notifyResult(response, ret, icon);
    }

    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 14, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("CheckSum", checkSum);
        params.addParam("AppId", appId);
        return encoder.encode(params);
    }

    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("CheckSum", checkSum);
        params.addParam("AppId", appId);
        return params;
    }

    // Protocol command id of this request.
    private final short commandId;

    public IconRequest2() {
        commandId = 14;
    }

    /**
     * Returns the request id right away; the NdIcon arrives later as the payload of the listener's
     * result.
     */
    public final int fetchIcon(String siteId,
            String maxVer,
            Context context2, 
            NdCallbackListener listener2) {
        this.appId = siteId;
        this.checkSum = null;
        this.context = context2;
        this.listener = listener2;
        initHandlers();
        DebugLog.debug(tag, "begin request data!" , context);
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String httpsAddress = UrlProvider.getUrl(commandId, ServiceConstants.serviceAddress);
        RequestEncoder encoder = new RequestEncoder((byte) 0, commandId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("CheckSum", checkSum);
        params.addParam("AppId", appId);
        requestId = NetworkClient.sendRawRequest(httpsAddress, encoder.encode(params),
                pendingResponse, null, handlers, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    private void initHandlers() {
        handlers = new CallbackChain();
        handlers.setSuccessListener(new InCompleteListener(this));
        handlers.setErrorListener(new InErrorListener(this));
        handlers.setProgressListener(new InProgressListener(this));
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
