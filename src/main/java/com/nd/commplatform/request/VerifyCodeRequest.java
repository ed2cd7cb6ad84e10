/*
 * Sends a command-60 request carrying a phone number and a verification code, and reports the
 * server's reply to a listener. requestVerifyCode stores its inputs, builds a fresh chain of three
 * relays and encodes PhoneNo and VerifyCode. It then sends them through NetworkClient to the
 * address UrlProvider gives for 60 and files the reply buffer in pendingRequests under the
 * returned id. checkCallerStack, reachable from outside only through access$4200, parses that
 * buffer and hands a result code to notifyResult. The request fields and the chain come from
 * requestVerifyCode, so it must run before the private helpers.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class VerifyCodeRequest extends BaseRequest
{
    /**
     * Holds only the most recent send's id; a later send replaces it while the older buffer stays
     * mapped until handled.
     */
    int requestId;
    JsonResponse response;
    CallbackChain callbacks;
    /**
     * Maps each request id from sendRawRequest to its PendingResponse buffer. An entry is added after
     * sending and removed when the response is handled.
     */
    HashMap pendingRequests = new HashMap();
    private String verifyCode;
    private String phoneNo;
    /**
     * 60 is repeated as a literal in every URL and encoder call, so changing the command means
     * editing each one.
     */
    private final short command = 60;

    /**
     * Builds the same chain that requestVerifyCode builds inline, using the N relays.
     */
    private void initCallbacks()
    {
        this.callbacks = new CallbackChain();
        this.callbacks.setSuccessListener(new SessionDoneRelayN(this));
        this.callbacks.setFailListener(new ErrorRelayN(this));
        this.callbacks.setTimeoutListener(new StatusRelayN(this));
    }

    // Entry point for the relay callbacks, which cannot reach the private handler.
    static void access$4200(VerifyCodeRequest request, int id)
    {
        request.checkCallerStack(id);
    }

    /**
     * An exception from bindHandler is printed and swallowed before the remove, which leaves the
     * entry in the map.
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
     * Reads the buffer for the given id, then removes the entry for that id. A
     * null or empty body or a failed parse gives -3; otherwise the parsed result code is passed
     * on.
     */
    private void checkCallerStack(int id) {
        // The id is boxed to find the key stored at send time. It must be present, since the body
        // check below reads the buffer with no null test.
        PendingResponse responseData = (PendingResponse)this.pendingRequests.get(id);
        try
        {
            // Rebinds with the field requestId, which is the latest send rather than the id
            // argument.
            NetworkClient.getInstance().bindHandler(this.requestId, this.callbacks);
            this.pendingRequests.remove(Integer.valueOf(id));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // For instance, a null or zero-length body gives -3 together with whatever response a
        // previous reply left, which is null on the very first reply.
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
                // On 2 the client is marked signed out, with loggedIn false and sessionToken null,
                // before the listener hears the code; every code, including 0, is forwarded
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
     * Repeats the send half of requestVerifyCode with the current fields and chain. It sets
     * neither, so both must already hold values.
     */
    private int sendRequest()
    {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        String serviceUrl = UrlProvider.getUrl(60, ServiceConstants.cipherC);
        RequestEncoder requestEncoder = new RequestEncoder((byte)2, (short)60, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);
        requestParams.addParam("VerifyCode", this.verifyCode);

        this.requestId = NetworkClient.sendRawRequest(serviceUrl, requestEncoder.encode(requestParams), responseData, null, this.callbacks, this.context);
        this.pendingRequests.put(this.requestId, responseData);
        return this.requestId;
    }

    /**
     * Encodes the two parameters in the same order but neither sends nor records anything.
     */
    private byte[] buildRequestData()
    {
        RequestEncoder requestEncoder = new RequestEncoder((byte)2, (short)60, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);
        requestParams.addParam("VerifyCode", this.verifyCode);
        return requestEncoder.encode(requestParams);
    }

    /**
     * Returns the RequestParams as a HashMap, which compiles only if RequestParams extends
     * HashMap.
     */
    private HashMap buildParams()
    {
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);
        requestParams.addParam("VerifyCode", this.verifyCode);
        return requestParams;
    }

    /**
     * The first argument is the verification code and the second the phone number, the reverse of
     * the order in which the parameters are encoded. Returns the send id; the result is reported
     * later through notifyResult.
     */
    public final int requestVerifyCode(String verifycode, String phoneno, Context context, NdCallbackListener listner)
    {
        this.verifyCode = verifycode;
        this.phoneNo = phoneno;
        this.context = context;
        this.listener = listner;
        this.callbacks = new CallbackChain();
        this.callbacks.setSuccessListener(new SessionDoneRelayN(this));
        this.callbacks.setFailListener(new ErrorRelayN(this));
        this.callbacks.setTimeoutListener(new StatusRelayN(this));

        DebugLog.debug(this.tag, "begin request data!", this.context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        String serviceUrl = UrlProvider.getUrl(60, ServiceConstants.cipherC);
        RequestEncoder requestEncoder = new RequestEncoder((byte)2, (short)60, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("PhoneNo", this.phoneNo);
        requestParams.addParam("VerifyCode", this.verifyCode);

        this.requestId = NetworkClient.sendRawRequest(serviceUrl, requestEncoder.encode(requestParams), responseData, null, this.callbacks, this.context);
        this.pendingRequests.put(this.requestId, responseData);
        return this.requestId;
    }
}
