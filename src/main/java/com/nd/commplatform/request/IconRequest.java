/*
 * Fetches one icon from the server and hands it to the listener. requestIcon fills the request
 * fields and builds a CallbackChain of start, success and fail handlers. It then encodes Id,
 * IconType, PhotoType and CheckSum with RequestEncoder and sends them through
 * NetworkClient.sendRawRequest. A handler later calls back through access$4200 into
 * checkCallerStack, which reads the stored PendingResponse, parses it as a JsonResponse and builds
 * the NdIcon. Each reply path ends in notifyResult: code -3 for an empty or unparsable body,
 * otherwise the server's result code with the icon.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

/**
 * Requests one icon and hands the listener an NdIcon. Each sent request id maps to its
 * PendingResponse in pendingRequests until the reply is handled.
 */
public class IconRequest extends BaseRequest {

    /**
     * Sent as the IconType parameter; only requestIcon assigns it.
     */
    private int iconType;

    CallbackChain                                      requestQueue;

    /**
     * Selects both the URL from UrlProvider and the RequestEncoder header for this kind of
     * request.
     */
    private final short                             requestType = 52;

    HashMap                                         pendingRequests = new HashMap();

    String iconId;

    private String checkSum;

    /**
     * Id returned by NetworkClient.sendRawRequest for the latest send; it is the pendingRequests
     * key and the id whose handler binding checkCallerStack resets.
     */
    int requestId;

    /**
     * Sent as the PhotoType parameter and copied onto each NdIcon this request builds.
     */
    int photoType;

    JsonResponse response;

    private void initRequestQueue() {
        requestQueue = new CallbackChain();
        requestQueue.addHandler(new RequestStartHandler(this));
        requestQueue.addHandler(new RequestSuccessHandler(this));
        requestQueue.addHandler(new RequestFailHandler(this));
    }

    // Lets the request handlers pass a finished request back in.
    static void access$4200(IconRequest request, int requestId) {
        request.checkCallerStack(requestId);
    }

    private void cancelRequest() {
        try {
            NetworkClient.getInstance().bindHandler(requestId, requestQueue);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a finished reply. The parameter picks the PendingResponse to read, while the cleanup
     * that follows uses the requestId field.
     */
    private void checkCallerStack(int requestId) {

        PendingResponse responseData = (PendingResponse) pendingRequests
                .get(requestId);
        try {
            NetworkClient.getInstance().bindHandler(this.requestId,
                    requestQueue);
            pendingRequests.remove(this.requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An absent or zero-length body reports -3 with no icon and leaves the response field as
        // it was.
        if (responseData.getData() == null || responseData.getData().length == 0) {

            notifyResult(response, -3, null);
        } else {
            response = new JsonResponse(responseData.getData());
            // A body that JsonResponse cannot parse also ends as -3 with a null icon.
            if (response.isValid() == false) {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else {
                int ndErrorCode = response.getResultCode();
                switch (ndErrorCode) {
                case 0:
                    DebugLog.debug(tag, "success request data!", context);
                    break;
                // Result code 2 also clears the login flag and session token; the icon is still
                // built and reported afterwards.
                case 2:
                    DebugLog.error(tag, "this error code is " + ndErrorCode,
                            context);
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    break;
                default:
                    DebugLog.error(tag, "this error code is " + ndErrorCode,
                            context);
                    break;
                }

                // The icon is built for every parsed reply, error codes included, so the listener
                // always gets the photo type, a false visible flag and the icon id as URL.
                NdIcon ndIcon = new NdIcon();
                ndIcon.setType(photoType);
                ndIcon.setVisible(false);
                ndIcon.setUrl(iconId);

                if (ndErrorCode == 0) {
                    String data = response.getValue("IconData");
                    // The CheckSum value becomes the icon's local path; a null value leaves the
                    // icon with neither path nor bitmap.
                    String localPath = response.getValue("CheckSum");
                    // an all-f checksum carries no icon
                    if (localPath == null || localPath.equals("ffffffffffffffffffffffffffffffff")) {
                    } else {
                        ndIcon.setLocalPath(localPath);

                        // IconData is Base64 text; it is decoded to bytes and then to a Bitmap
                        // only when non-blank, so a checksum with empty data gives an icon that
                        // has a path but no bitmap.
                        if (data != null && data.trim().equals("") == false) {
                            byte[] dataBuffer = Base64.decode(data, Base64.DEFAULT);
                            Bitmap bitmap = DeviceInfo.decodeBitmap(dataBuffer);
                            ndIcon.setBitmap(bitmap);
                        }
                    }
                } 
                notifyResult(response, ndErrorCode, ndIcon);
            }
        }
    }

    private int sendRequest() {

        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        String requestURL = UrlProvider.getUrl(requestType, ServiceConstants.cipherKey);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
                requestType, context);

        HashMap params = buildRequestParams();
        requestId = NetworkClient.sendRawRequest(requestURL,
                requestEncoder.encode(params), responseData, null, requestQueue,
                context);
        pendingRequests.put(requestId, responseData);

        return requestId;
    }

    /**
     * Builds and reports the icon from the stored response with the same rules as the parsed-reply
     * branch of checkCallerStack.
     */
    private void deliverIcon(int ndErrorCode) {
        NdIcon ndIcon = new NdIcon();
        ndIcon.setType(photoType);
        ndIcon.setVisible(false);
        ndIcon.setUrl(iconId);

        if (ndErrorCode == 0) {
            String data = response.getValue("IconData");
            String localPath = response.getValue("CheckSum");
            if (localPath == null || localPath.equals("ffffffffffffffffffffffffffffffff")) {
            } else {
                ndIcon.setLocalPath(localPath);

                if (data != null && data.trim().equals("") == false) {
                    byte[] dataBuffer = Base64.decode(data, Base64.DEFAULT);
                    Bitmap bitmap = DeviceInfo.decodeBitmap(dataBuffer);
                    ndIcon.setBitmap(bitmap);
                }
            }
        } 
        notifyResult(response, ndErrorCode, ndIcon);
    }

    private byte[] buildRequestBody() {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
                requestType, context);

        HashMap params = buildRequestParams();
        return requestEncoder.encode(params);
    }

    /**
     * Puts the four parameters into a RequestParams, which is returned as the HashMap that
     * RequestEncoder.encode takes.
     */
    private HashMap buildRequestParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.putParam("Id", iconId);
        params.putParam("IconType", String.valueOf(iconType));
        params.putParam("PhotoType", String.valueOf(photoType));
        params.putParam("CheckSum", checkSum);
        return params;
    }

    /**
     * Starts an icon request and returns its network id. Each call overwrites the shared fields
     * and replaces the handler chain, so a second call before the first reply changes the id and
     * fields that reply handling sees.
     */
    public final int requestIcon(int iconType, String iconId, String checkSum,
            int photoType, Context context, NdCallbackListener listener) {
        this.iconId = iconId;
        this.iconType = iconType;
        this.checkSum = null;
        this.photoType = photoType;
        this.context = context;
        this.listener = listener;
        requestQueue = new CallbackChain();
        requestQueue.addHandler(new RequestStartHandler(this));
        requestQueue.addHandler(new RequestSuccessHandler(this));
        requestQueue.addHandler(new RequestFailHandler(this));

        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        String requestURL = UrlProvider.getUrl(requestType, ServiceConstants.cipherKey);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
                requestType, this.context);

        HashMap params = buildRequestParams();
        // The PendingResponse must be stored under the returned id so that checkCallerStack can
        // find the reply body.
        requestId = NetworkClient.sendRawRequest(requestURL,
                requestEncoder.encode(params), responseData, null, requestQueue,
                this.context);
        pendingRequests.put(requestId, responseData);

        return requestId;
    }
}
