/*
 * Sends a command-57 request carrying one phone number and reports the server's reply to a
 * listener. requestPhoneCode stores the number, context and listener and builds a fresh chain of
 * three relays. It then encodes the PhoneNo parameter, sends it through NetworkClient to the
 * address UrlProvider gives for 57, and files the reply buffer in pendingRequests under the
 * returned id. checkCallerStack, reachable from outside only through access$4200, parses that
 * buffer and passes a result code to notifyResult. requestPhoneCode must run first, since it sets
 * the fields the other methods read.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class PhoneCodeRequest extends BaseRequest
{
    /**
     * Holds the id of the latest send only; a second send overwrites it while the earlier buffer
     * stays in the map.
     */
    int requestId;
    JsonResponse response;
    CallbackChain callbacks;
    /**
     * Maps each request id returned by sendRawRequest to the PendingResponse buffer filled for that
     * request. An entry is added after sending and removed once the response is handled.
     */
    HashMap pendingRequests = new HashMap();
    private String phoneNo;
    /**
     * 57 is also written as a literal in every URL and encoder call below, so changing the command
     * means changing each of them.
     */
    private final short command = 57;

    /**
     * Builds the same chain that requestPhoneCode builds inline.
     */
    private void initCallbacks()
    {
        this.callbacks = new CallbackChain();
        this.callbacks.setSuccessListener(new SessionDoneRelayM(this));
        this.callbacks.setFailListener(new ErrorRelayM(this));
        this.callbacks.setTimeoutListener(new StatusRelayM(this));
    }

    // Entry point for the relay callbacks, which cannot reach the private handler.
    static void access$4200(PhoneCodeRequest request, int id)
    {
        request.checkCallerStack(id);
    }

    /**
     * If bindHandler throws, the exception is printed and swallowed before the remove, so the
     * pending entry stays in the map.
     */
    private void cancelRequest()
    {
        try
        {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, this.callbacks);
            this.pendingRequests.remove(Integer.valueOf(this.requestId));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the buffer by the id passed in and removes the pending entry for that same id.
     * An empty or unparsable body is reported as -3; otherwise the server's own result
     * code is reported.
     */
    private void checkCallerStack(int id) {
        // The int id is boxed to match the keys stored at send time. It must be one of them,
        // because the body check below reads the buffer without a null test.
        PendingResponse responseData = (PendingResponse)this.pendingRequests.get(id);
        try
        {
            // Rebinding uses the field requestId, which holds the latest send, not the id passed
            // in.
            NetworkClient.getInstance().bindHandler(this.requestId, this.callbacks);
            this.pendingRequests.remove(Integer.valueOf(id));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // For example, a zero-length body skips parsing and reports -3 with whatever response an
        // earlier reply left, which is null on the first reply.
        if ((responseData.getData() != null) && (responseData.getData().length != 0)) {
            this.response = new JsonResponse(responseData.getData());

            if (!this.response.isValid())
            {
                DebugLog.error(this.tag, "Invalid data!", this.context);
                notifyResult(this.response, -3, null);
            }
            else
            {
                int resultCode = this.response.getResultCode();
                // Code 2 also marks the client signed out, clearing loggedIn and sessionToken
                // before the listener hears of it; after that, any code, 0 included, is passed on
                // unchanged.
                switch (resultCode)
                {
                  case 0:
                      DebugLog.debug(this.tag, "success request data!", this.context);
                      break;
                  case 2:
                      DebugLog.error(this.tag, "this error code is " + resultCode, this.context);
                      ClientState.loggedIn = false;
                      ClientState.sessionToken = null;
                      break;
                  default:
                      DebugLog.error(this.tag, "this error code is " + resultCode, this.context);
                      break;
                }
                notifyResult(this.response, resultCode, null);
            }
        }
        else
        {
            notifyResult(this.response, -3, null);
        }
    }

    /**
     * Repeats the send half of requestPhoneCode with the current phone number and chain, so those
     * must already be set; nothing here resets them.
     */
    private int sendRequest()
    {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        String serviceUrl = UrlProvider.getUrl(57, ServiceConstants.cipherC);
        RequestEncoder requestEncoder = new RequestEncoder((byte)2, (short)57, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);

        this.requestId = NetworkClient.sendRawRequest(serviceUrl, requestEncoder.encode(requestParams), responseData, null, this.callbacks, this.context);
        this.pendingRequests.put(this.requestId, responseData);
        return this.requestId;
    }

    /**
     * Encodes the same parameter but neither sends nor records anything.
     */
    private byte[] buildRequestData()
    {
        RequestEncoder requestEncoder = new RequestEncoder((byte)2, (short)57, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);
        return requestEncoder.encode(requestParams);
    }

    /**
     * RequestParams is returned as a HashMap, which compiles only if it is a HashMap subtype.
     */
    private HashMap buildParams()
    {
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);
        return requestParams;
    }

    public final int requestPhoneCode(String phoneNo, Context context, NdCallbackListener listener)
    {
        this.phoneNo = phoneNo;
        this.context = context;
        this.listener = listener;
        // A new chain is built on each call, so relays from an earlier call are not reused.
        this.callbacks = new CallbackChain();
        this.callbacks.setSuccessListener(new SessionDoneRelayM(this));
        this.callbacks.setFailListener(new ErrorRelayM(this));
        this.callbacks.setTimeoutListener(new StatusRelayM(this));

        DebugLog.debug(this.tag, "begin request data!", this.context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        String serviceUrl = UrlProvider.getUrl(57, ServiceConstants.cipherC);
        RequestEncoder requestEncoder = new RequestEncoder((byte)2, (short)57, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);

        this.requestId = NetworkClient.sendRawRequest(serviceUrl, requestEncoder.encode(requestParams), responseData, null, this.callbacks, this.context);
        this.pendingRequests.put(this.requestId, responseData);
        return this.requestId;
    }
}
