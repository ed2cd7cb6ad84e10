/*
 * Sends a card payment request and handles its reply. sendRequest stores the fee, card number,
 * card password and card id in fields. It builds a CallbackChain of three handlers, encodes the
 * fields as named parameters and sends them through NetworkClient. It keeps the PendingResponse in
 * pendingRequests under the returned request id. checkCallerStack, reached through access$4200,
 * later takes that response out, parses it as a JsonResponse and reports the outcome through
 * notifyResult. The builder helpers read the fields that sendRequest sets, so sendRequest has to
 * run before them.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;

import java.util.HashMap;

public class CardPayRequest extends BaseRequest
{
  private String fee;
  private String cardNo;
  private String cardPass;
  private String cardId;
  /**
   * Holds only the id of the latest send; each new send overwrites it.
   */
  int requestId;
  /**
   * Maps each request id, boxed as an Integer, to the PendingResponse that collects that request's
   * reply data.
   */
  HashMap pendingRequests = new HashMap();
  CallbackChain listeners;
  JsonResponse response;
  /**
   * 207 is the same literal that is used for the URL lookup and the RequestEncoder.
   */
  private final short commandId = 207;

  /**
   * context and listener are fields inherited from BaseRequest. The return value is the id that
   * NetworkClient assigns, and the same id keys the pending response.
   */
  private int sendRequest(String fee, String cardNo, String cardPass, String cardId, Context context, NdCallbackListener callback)
  {
    this.fee = fee;
    this.cardNo = cardNo;
    this.cardPass = cardPass;
    this.cardId = cardId;
    this.context = context;
    this.listener = callback;

    // A new CallbackChain replaces any previous one on each call.
    this.listeners = new CallbackChain();
    this.listeners.addListener(new CardPayResponseHandler(this));
    this.listeners.addListener(new CardPayErrorHandler(this));
    this.listeners.addListener(new CardPayCancelHandler(this));

    DebugLog.debug(this.tag, "begin request data!", context);
    PendingResponse resp = new PendingResponse();
    NetworkClient manager = NetworkClient.getInstance();

    // The URL is looked up from command 207 together with ServiceConstants.cipherF.
    String url = UrlProvider.getUrl(207, ServiceConstants.cipherF);

    RequestEncoder encoder = new RequestEncoder((byte)2, (short)207, this.context);

    DebugLog.debug("TAG", "Set request parameters!", this.context);

    RequestParams parameters = new RequestParams();
    parameters.addParam("Fee", this.fee);
    parameters.addParam("CardNo", this.cardNo);
    parameters.addParam("CardPass", this.cardPass);
    parameters.addParam("CardId", this.cardId);

    byte[] packet = encoder.encode(parameters);

    // The listener chain goes into the send, so the handlers receive the network events for this
    // request.
    this.requestId = manager.sendRawRequest(url, packet, resp, null, this.listeners, this.context);
    // This entry is what lets checkCallerStack find the reply data later by request id.
    this.pendingRequests.put(Integer.valueOf(this.requestId), resp);
    return this.requestId;
  }

  /**
   * Builds the same three-handler chain that sendRequest creates, and replaces any earlier chain.
   */
  private void addListeners()
  {
    this.listeners = new CallbackChain();
    this.listeners.addListener(new CardPayResponseHandler(this));
    this.listeners.addListener(new CardPayErrorHandler(this));
    this.listeners.addListener(new CardPayCancelHandler(this));
  }

  /**
   * Static entry point that lets other classes run the private result handling for a given request
   * id.
   */
  static void access$4200(CardPayRequest request, int requestId)
  {
    request.checkCallerStack(requestId);
  }

  /**
   * Rebinds the chain for the current request id and drops that id's pending entry. Any exception
   * is only printed.
   */
  private void cancelRequest() {
    try {
      NetworkClient.getInstance().bindHandler(this.requestId, this.listeners);
      this.pendingRequests.remove(Integer.valueOf(this.requestId));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void checkCallerStack(int requestId)
  {
    // The response is read before the map entry is removed, so it is still usable below.
    PendingResponse resp = (PendingResponse)this.pendingRequests.get(Integer.valueOf(requestId));
    try
    {
      // If the rebind or the removal throws, the stack trace is printed and handling goes on.
      NetworkClient.getInstance().bindHandler(this.requestId, this.listeners);
      this.pendingRequests.remove(Integer.valueOf(requestId));
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    // Null or zero-length reply data is reported as -3 without being parsed.
    if ((resp.getData() == null) || (resp.getData().length == 0))
    {
      notifyResult(this.response, -3, null);
    } else {
      this.response = new JsonResponse(resp.getData());

      // Data that does not parse as a valid response is also reported as -3.
      if (!this.response.isValid()) {
        DebugLog.error(this.tag, "Invalid data!", this.context);
        notifyResult(this.response, -3, null);
      }
      else {
        // Example: error code 2 logs an error, sets ClientState.loggedIn to false and clears the
        // session token, then is passed to notifyResult unchanged; code 0 only logs success.
        int errorCode = this.response.getErrorCode();
        switch (errorCode)
        {
        case 0:
          DebugLog.debug(this.tag, "success request data!", this.context);
          break;
        case 2:
          DebugLog.error(this.tag, "this error code is " + errorCode, this.context);

          ClientState.loggedIn = false;
          ClientState.sessionToken = null;
          break;
        default:
          DebugLog.error(this.tag, "this error code is " + errorCode, this.context);
        }

        // Every valid parsed response reaches notifyResult, whatever its error code.
        notifyResult(this.response, errorCode, null);
      }
    }
  }

  /**
   * Repeats the send half of sendRequest using the fields already stored, and registers the new
   * pending response under the new id.
   */
  private int buildRequest()
  {
    PendingResponse resp = new PendingResponse();
    NetworkClient manager = NetworkClient.getInstance();

    String url = UrlProvider.getUrl(207, ServiceConstants.cipherF);

    RequestEncoder encoder = new RequestEncoder((byte)2, (short)207, context);

    DebugLog.debug("TAG", "Set request parameters!", this.context);

    RequestParams parameters = new RequestParams();
    parameters.addParam("Fee", this.fee);
    parameters.addParam("CardNo", this.cardNo);
    parameters.addParam("CardPass", this.cardPass);
    parameters.addParam("CardId", this.cardId);

    byte[] packet = encoder.encode(parameters);

    this.requestId = manager.sendRawRequest(url, packet, resp, null, this.listeners, this.context);
    this.pendingRequests.put(Integer.valueOf(this.requestId), resp);
    return this.requestId;
  }

  /**
   * Only encodes the stored fields into a packet; nothing is sent.
   */
  private byte[] buildRequestBody()
  {
    RequestEncoder encoder = new RequestEncoder((byte)2, (short)207, this.context);

    DebugLog.debug("TAG", "Set request parameters!", this.context);

    RequestParams parameters = new RequestParams();
    parameters.addParam("Fee", this.fee);
    parameters.addParam("CardNo", this.cardNo);
    parameters.addParam("CardPass", this.cardPass);
    parameters.addParam("CardId", this.cardId);

    byte[] packet = encoder.encode(parameters);

    return packet;
  }

  /**
   * Returns the unencoded parameters; RequestParams must be a HashMap subtype for this return to
   * compile.
   */
  private HashMap buildParams()
  {
    DebugLog.debug("TAG", "Set request parameters!", this.context);

    RequestParams parameters = new RequestParams();
    parameters.addParam("Fee", this.fee);
    parameters.addParam("CardNo", this.cardNo);
    parameters.addParam("CardPass", this.cardPass);
    parameters.addParam("CardId", this.cardId);

    return parameters;
  }
}
