package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

import java.util.HashMap;

/**
 * Requests one icon and hands the listener an NdIcon. Each sent request id maps to its
 * ResponseData in pendingRequests until the reply is handled.
 */
public class IconRequest extends BaseRequest {

    private int iconType;

    PayHandler                                      requestQueue;

    /**
     * The same request type selects the URL and goes into the encoder header.
     */
    private final short                             requestType = 52;

    HashMap                                         pendingRequests = new HashMap();

    String iconId;

    private String checkSum;

    int requestId;

    int photoType;

    ResponseParser response;

    /**
     * Handler order is start, success, fail, matching the chain requestIcon builds inline.
     */
    private void initRequestQueue() {
        requestQueue = new PayHandler();
        requestQueue.addHandler(new RequestStartHandler(this));
        requestQueue.addHandler(new RequestSuccessHandler(this));
        requestQueue.addHandler(new RequestFailHandler(this));
    }

    // Lets the request handlers pass a finished request back in.
    static void access$4200(IconRequest request, int requestId) {
        request.checkCallerStack(requestId);
    }

    /**
     * Unbinds the handler chain and drops the pending buffer; any failure here is only logged.
     */
    private void cancelRequest() {
        try {
            RequestManager.getInstance().bindHandler(requestId, requestQueue);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the reply buffer for the given id, unbinds the chain, then parses. An empty body or
     * unparsable data is reported as code -3 with no icon.
     */
    private void checkCallerStack(int requestId) {

        ResponseData responseData = (ResponseData) pendingRequests
                .get(requestId);
        try {
            RequestManager.getInstance().bindHandler(this.requestId,
                    requestQueue);
            pendingRequests.remove(this.requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (responseData.getData() == null || responseData.getData().length == 0) {

            notifyResult(response, -3, null);
        } else {
            response = new ResponseParser(responseData.getData());
            if (response.isValid() == false) {
                Log2.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else {
                // Every valid reply reaches the listener with an NdIcon, even when the code is
                // non-zero; only code 0 fills in the path and bitmap.
                int ndErrorCode = response.getResultCode();
                switch (ndErrorCode) {
                case 0:
                    Log2.debug(tag, "success request data!", context);
                    break;
                case 2:
                    Log2.error(tag, "this error code is " + ndErrorCode,
                            context);
                    // Code 2 also clears the login flag and session.
                    ClientState.loggedIn = false;
                    ClientState.loginSession = null;
                    break;
                default:
                    Log2.error(tag, "this error code is " + ndErrorCode,
                            context);
                    break;
                }

                NdIcon ndIcon = new NdIcon();
                ndIcon.setType(photoType);
                ndIcon.setVisible(false);
                ndIcon.setUrl(iconId);

                if (ndErrorCode == 0) {
                    String data = response.getValue("IconData");
                    String localPath = response.getValue("CheckSum");
                    // an all-f checksum carries no icon
                    if (localPath == null || localPath.equals("ffffffffffffffffffffffffffffffff")) {
                    } else {
                        ndIcon.setLocalPath(localPath);

                        // Blank IconData keeps the checksum as the local path but gives no bitmap.
                        if (data != null && data.trim().equals("".trim()) == false) {
                            byte[] dataBuffer = Base64Codec.decode(data);
                            Bitmap bitmap = DeviceInfo.decodeBitmap(dataBuffer);
                            ndIcon.setBitmap(bitmap);
                        }
                    }
                } 
                notifyResult(response, ndErrorCode, ndIcon);
            }
        }
    }

    /**
     * Sends with the current fields and registers the reply buffer under the returned id, so
     * checkCallerStack can find it.
     */
    private int sendRequest() {

        ResponseData responseData = new ResponseData();
        RequestManager.getInstance();
        String requestURL = UrlProvider.getInstance()
                .getUrl(requestType, ServiceConstants.cipherKey);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
                requestType, context);

        HashMap params = buildRequestParams();
        requestId = RequestManager.sendRawRequest(requestURL,
                requestEncoder.encode(params), responseData, null, requestQueue,
                context);
        pendingRequests.put(requestId, responseData);

        return requestId;
    }

    /**
     * Builds the icon from the last parsed response, so response must already be set when this
     * runs.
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

                if (data != null && data.trim().equals("".trim()) == false) {
                    byte[] dataBuffer = Base64Codec.decode(data);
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
     * CheckSum may be null here; requestIcon always leaves it null.
     */
    private HashMap buildRequestParams() {
        Log2.debug("TAG", "Set request parameters!", context);
        RequestParams params = new RequestParams();
        params.putParam("Id", iconId);
        params.putParam("IconType", String.valueOf(iconType));
        params.putParam("PhotoType", String.valueOf(photoType));
        params.putParam("CheckSum", checkSum);
        return params;
    }

    public final int requestIcon(int iconType, String iconId, String checkSum,
            int photoType, Context context, NdCallbackListener listener) {
        this.iconId = iconId;
        this.iconType = iconType;
        // The checkSum argument is not kept, so requests made here always send a null CheckSum.
        this.checkSum = null;
        this.photoType = photoType;
        this.context = context;
        this.listener = listener;
        // A fresh chain per call binds the start, success and fail handlers to this instance for
        // this request.
        requestQueue = new PayHandler();
        requestQueue.addHandler(new RequestStartHandler(this));
        requestQueue.addHandler(new RequestSuccessHandler(this));
        requestQueue.addHandler(new RequestFailHandler(this));

        Log2.debug(tag, "begin request data!", context);
        ResponseData responseData = new ResponseData();
        RequestManager.getInstance();
        String requestURL = UrlProvider.getInstance()
                .getUrl(requestType, ServiceConstants.cipherKey);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
                requestType, this.context);

        HashMap params = buildRequestParams();
        requestId = RequestManager.sendRawRequest(requestURL,
                requestEncoder.encode(params), responseData, null, requestQueue,
                this.context);
        // The reply is later matched to this buffer by the returned id.
        pendingRequests.put(requestId, responseData);

        return requestId;
    }
}
