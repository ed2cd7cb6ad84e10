/*
 * Requests command 13 for a user's photo, sending Uin, PhotoType and CheckSum, and hands the
 * listener an NdIcon describing the reply. fetchPhoto stores uin and photoType, clears checkSum,
 * builds the callback chain, sends the encoded parameters and files the PendingResponse under the
 * returned id. checkCallerStack reads that PendingResponse, reports -3 for missing or unparsable
 * data, and otherwise builds an NdIcon from the server code, the PhotoData and CheckSum fields and
 * the stored photoType and uin; deliverResult repeats that build alone. sendRequest,
 * buildRequestBody and buildParams rebuild the parameters from the fields with a literal 13.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

public class PhotoRequest extends BaseRequest {
    int requestId;
    JsonResponse response;
    CallbackChain handlers;

    /**
     * Sent as the PhotoType parameter and, on reply, parsed as the NdIcon type; null falls back to
     * type 1.
     */
    String photoType;

    /**
     * fetchPhoto sets this to null, so that call sends a null CheckSum value.
     */
    private String checkSum;

    /**
     * User id sent as Uin and copied into the icon's url slot on reply.
     */
    String uin;

    HashMap pendingRequests = new HashMap<>();

    // Entry point for the callback listeners, which cannot reach the private handler.
    static void dispatchResponse(PhotoRequest request, int key) {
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
        // Null or zero-length data reports -3 and no icon, unlike a parsed error reply below.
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
                    // is still built and delivered.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    break;
                default:
                    DebugLog.error(tag, "this error code is " + ret, context);
                    break;
                }
                NdIcon icon = new NdIcon();
                // Each delivered photo starts invisible; nothing below changes that.
                icon.setVisible(false);
                Bitmap bitmap = null;
                if (ret == 0) {
                    String iconStr = response.getField("PhotoData");
                    // This local checkSum shadows the field, so the field keeps the value that was
                    // sent.
                    String checkSum = response.getField("CheckSum");
                    // Decoding needs a non-null checksum other than 32 'f' characters and a
                    // non-blank PhotoData string; otherwise bitmap stays null.
                    if (checkSum != null && !checkSum.equals("ffffffffffffffffffffffffffffffff") &&
                        iconStr != null && !iconStr.trim().equals("")) {
                        bitmap = DeviceInfo.decodeBitmap(Base64.decode(iconStr, Base64.DEFAULT));
                    }
                    // Set even when decoding was skipped, so a null or all-'f' checksum still
                    // becomes the local path.
                    icon.setLocalPath(checkSum);
                }
                // Integer.parseInt throws NumberFormatException for non-numeric text: "2" gives
                // type 2, but "a" stops before notifyResult; null skips parsing and gives 1.
                if (photoType != null)
                    icon.setType(Integer.parseInt(photoType));
                else
                    icon.setType(1);
                icon.setUrl(uin);
                // The bitmap is attached last, null unless code 0 passed the decode check, so type
                // and url are set even on failure.
                icon.setBitmap(bitmap);
                notifyResult(response, ret, icon);
            }
        }
    }


    /**
     * Reads uin, photoType and checkSum from the fields as they stand, so they must be set first.
     */
    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        String httpsAddress = UrlProvider.getUrl(13, ServiceConstants.serviceAddress);
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 13, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("Uin", uin);
        params.addParam("PhotoType", photoType);
        params.addParam("CheckSum", checkSum);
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
        Bitmap bitmap = null;
        icon.setVisible(false);
        if (ret == 0) {
            String photoStr = response.getField("PhotoData");
            String checkSum = response.getField("CheckSum");
            if (checkSum != null && !checkSum.equals("ffffffffffffffffffffffffffffffff") &&
                photoStr != null && !photoStr.trim().equals("")) {
                bitmap = DeviceInfo.decodeBitmap(Base64.decode(photoStr, Base64.DEFAULT));
            }
            icon.setLocalPath(checkSum);
        }
        if (photoType != null)
            icon.setType(Integer.parseInt(photoType));
        else
            icon.setType(1);
        icon.setUrl(uin);
        icon.setBitmap(bitmap);
        notifyResult(response, ret, icon);
    }

    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, (short) 13, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("Uin", uin);
        params.addParam("PhotoType", photoType);
        params.addParam("CheckSum", checkSum);
        return encoder.encode(params);
    }

    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.addParam("Uin", uin);
        params.addParam("PhotoType", photoType);
        params.addParam("CheckSum", checkSum);
        return params;
    }

    // Protocol command id of this request.
    private final short commandId;

    public PhotoRequest() {
        commandId = 13;
    }

    /**
     * Returns the request id right away; the NdIcon arrives later as the payload of the listener's
     * result.
     */
    public final int fetchPhoto(String uin,String photoType,
            String maxVer,
            Context context2, 
            NdCallbackListener listener2) {
        this.uin = uin;
        this.photoType = photoType;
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
        params.addParam("Uin", uin);
        params.addParam("PhotoType", photoType);
        params.addParam("CheckSum", checkSum);
        requestId = NetworkClient.sendRawRequest(httpsAddress, encoder.encode(params),
                pendingResponse, null, handlers, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    private void initHandlers() {
        handlers = new CallbackChain();
        handlers.setSuccessListener(new IoCompleteListener(this));
        handlers.setErrorListener(new IoErrorListener(this));
        handlers.setProgressListener(new IoProgressListener(this));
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
