/*
 * Sends one network request and turns the reply into a listener result. start saves the context
 * and listener, builds a CallbackChain whose three handlers hold this task, sends the encoded body
 * to the URL from UrlProvider, and records a PendingResponse under the returned request id.
 * checkCallerStack later takes that pending reply, drops its map entry, parses it as a
 * JsonResponse, and calls notifyResult with the server code, or with -3 when the data is empty or
 * invalid.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class RequestTask extends BaseRequest {
    /**
     * Rebuilt on every start and handed to sendRawRequest as the handler chain for that request.
     */
    CallbackChain session;
    private final short TIMEOUT;
    /**
     * Id of the latest request sent; each start overwrites it.
     */
    int requestId;
    /**
     * Maps a boxed request id to the PendingResponse that the network client fills;
     * checkCallerStack removes the entry for the current requestId.
     */
    HashMap pending;
    /**
     * Last parsed reply. It is left unchanged when the data is empty, and that value goes out with
     * the -3 result.
     */
    JsonResponse response;

    public RequestTask() {
        super();
        this.TIMEOUT = 100;
        this.pending = new HashMap();
    }

    private void initListeners() {
        this.session = new CallbackChain();
        this.session.setSuccessListener(new OnSuccessHandler(this));
        this.session.setFailListener(new OnFailHandler(this));
        this.session.setTimeoutListener(new OnTimeoutHandler(this));
    }

    /**
     * Static package-level entry that lets other classes reach the private checkCallerStack for a
     * given id.
     */
    static void deliverResult(RequestTask task, int id) {
        task.checkCallerStack(id);
    }

    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, this.session);
            this.pending.remove(this.requestId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void checkCallerStack(int id) {
        PendingResponse pendingResponse = (PendingResponse)this.pending.get(id);
        // Exceptions from the network client are printed and swallowed, so the reply is still
        // parsed and delivered.
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, this.session);
            this.pending.remove(this.requestId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // Null or zero-length data counts as no reply and yields -3.
        if(pendingResponse.getData() != null && pendingResponse.getData().length != 0) {
            this.response = new JsonResponse(pendingResponse.getData());
            if(!this.response.isValid()) {
                DebugLog.error(this.tag, "Invalid data!", this.context);
                this.notifyResult(this.response, -3, null);
            }
            else {
                int code = this.response.getCode();
                switch(code) {
                    case 0: {
                        DebugLog.debug(this.tag, "success request data!", this.context);
                        break;
                    }
                    // Code 2 clears ClientState's loggedIn flag and session token before the
                    // listener is told, so the listener already sees the cleared state.
                    case 2: {
                        DebugLog.error(this.tag, "this error code is " + code, this.context);
                        ClientState.loggedIn = false;
                        ClientState.sessionToken = null;
                        break;
                    }
                    default: {
                        DebugLog.error(this.tag, "this error code is " + code, this.context);
                        break;
                    }
                }

                // Every valid reply reaches the listener with its own code, 0 or not; for example,
                // a reply with code 2 is delivered as 2 after the state reset.
                this.notifyResult(this.response, code, null);
            }
        }
        else {
            this.notifyResult(this.response, -3, null);
        }
    }

    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        this.requestId = NetworkClient.sendRawRequest(UrlProvider.getUrl(this.TIMEOUT, ServiceConstants.cipherC), this.buildRequestBody(), pendingResponse, null, this.session, this.context);
        this.pending.put(this.requestId, pendingResponse);
        return this.requestId;
    }

    /**
     * The body encoder reads this.context, so the context must be set before the body is built.
     */
    private byte[] buildRequestBody() {
        return new RequestEncoder(((byte)0), this.TIMEOUT, this.context).encode();
    }

    public final int start(Context context, NdCallbackListener listener) {
        this.context = context;
        this.listener = listener;
        // The chain must exist before sendRawRequest, which takes it as the handler for this
        // request.
        this.session = new CallbackChain();
        this.session.setSuccessListener(new OnSuccessHandler(this));
        this.session.setFailListener(new OnFailHandler(this));
        this.session.setTimeoutListener(new OnTimeoutHandler(this));
        DebugLog.debug(this.tag, "begin request data!", this.context);
        // The map key is the id returned by sendRawRequest, so the entry can only be stored after
        // the send.
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        this.requestId = NetworkClient.sendRawRequest(UrlProvider.getUrl(this.TIMEOUT, ServiceConstants.cipherC), this.buildRequestBody(), pendingResponse, null, this.session, this.context);
        this.pending.put(this.requestId, pendingResponse);
        return this.requestId;
    }
}
