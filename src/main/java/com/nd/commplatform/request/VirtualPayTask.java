/*
 * Sends a virtual-goods purchase request for service 622 and turns the reply into an
 * NdVirtualPayResult for the caller's listener. startRequest stores the product, count,
 * description, context and listener, and wires a fresh CallbackChain with order, data and error
 * listeners. It then encodes the parameters with RequestEncoder, sends them through NetworkClient
 * and keeps the PendingResponse under the returned request id. When the reply is in,
 * checkCallerStack looks it up, calls bindHandler again, drops the pending entry, parses the bytes
 * with JsonResponse and maps the result code.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdVirtualPayResult;

import java.util.HashMap;

public class VirtualPayTask extends BaseRequest {
    /**
     * Service id 622, the same number passed to UrlProvider.getUrl and RequestEncoder.
     */
    private final short serviceId;
    private String productId;
    JsonResponse response;
    /**
     * Maps request id, boxed as Integer, to the PendingResponse whose data the engine fills with
     * the reply bytes.
     */
    HashMap pendingRequests;
    private int productCount;
    private String payDescription;
    /** The game's own serial of the order, when it gave one. */
    String cooOrderSerial;
    /**
     * Id of the latest request sent by this task, as returned by NetworkClient; each new send
     * overwrites it.
     */
    int requestId;
    /**
     * Chain the engine posts this task's messages to; startRequest builds a new one on every call.
     */
    CallbackChain handler;

    public VirtualPayTask() {
        super();
        serviceId = 622;
        pendingRequests = new HashMap();
    }

    @SuppressWarnings("unused")
    private void initListeners() {
        handler = new CallbackChain();
        handler.setOrderListener(new OrderListenerImpl(this));
        handler.setDataListener(new DataListenerImpl(this));
        // setErrorListener only forwards to register, so the slot a FinishListenerImpl fills
        // depends on which listener interfaces that class implements, not on this method name.
        handler.setErrorListener(new FinishListenerImpl(this));
    }

    @SuppressWarnings("unused")
    private void cancelRequest() {
        // bindHandler runs before the removal, so if it throws the exception is printed and the
        // pending entry stays in the map.
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, handler);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parses the finished response of the given request and reports it to the listener.
    @SuppressWarnings("unused")
    void checkCallerStack(int requestId) {
        // Looked up before the entry is removed below; with no entry for the id, pending is null
        // and the data check throws NullPointerException.
        PendingResponse pending = (PendingResponse) pendingRequests
                .get(requestId);
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, handler);
            pendingRequests.remove(this.requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing or empty reply bytes are reported as -3 together with the previous response,
        // which is still null on a task's first reply.
        if (pending.getData() == null || pending.getData().length == 0) {
            notifyResult(response, -3, null);
            return;
        }

        response = new JsonResponse(pending.getData());
        // An unparseable reply is also -3, but here notifyResult gets the new, invalid response.
        if (!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }

        int resultCode;
        resultCode = response.getResultCode();
        // Code 0 builds a result, code 2 also drops the login state, and every other code is
        // passed through with null data.
        switch (resultCode) {
        case 0:
            DebugLog.debug(tag, "success request data!", context);

            NdVirtualPayResult result = new NdVirtualPayResult();
            String s = response.getString("CanBuy");
            // CanBuy defaults to false; only the exact string 1 turns it on, so values such as "
            // 1" or "true" leave it false.
            result.setCanBuy(false);
            if (s != null && !s.trim().equals("")) {
                if (s.equals("1")) {
                    result.setCanBuy(true);
                } else if (s.equals("0")) {
                    result.setCanBuy(false);
                }
            }
            if (!result.isCanBuy()) {
                result.setErrorDesc(response.getString("ErrDesc"));
                try {
                    // A missing or non-numeric ErrCode makes parseInt throw; the exception is
                    // printed and no error code is set.
                    result.setErrorCode(Integer.parseInt(response
                            .getString("ErrCode")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String balanceText = response.getString("Balance");
            // The balance is stored globally in ClientState even when null, overwriting any
            // earlier value.
            ClientState.balanceText = balanceText;
            if (balanceText != null) {
                balanceText.length();
            }

            String orderSerial = response.getString("OrderSerial");
            // A missing OrderSerial becomes an empty string, so the result never carries null
            // there.
            if (orderSerial == null) {
                orderSerial = "";
            }
            result.setOrderSerial(orderSerial);

            notifyResult(response, resultCode, result);
            break;
        case 2:
            DebugLog.error(tag, "this error code is " + resultCode, context);
            // Code 2 drops the shared session, so any code reading ClientState afterwards finds no
            // login and no token.
            ClientState.loggedIn = false;
            ClientState.sessionToken = null;
            notifyResult(response, resultCode, null);
            break;
        default:
            DebugLog.error(tag, "this error code is " + resultCode, context);
            notifyResult(response, resultCode, null);
        }

    }

    @SuppressWarnings("unused")
    private int sendRequest() {
        PendingResponse pending = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(622, ServiceConstants.cipherL);
        RequestEncoder encoder = new RequestEncoder((byte) 2, serviceId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap map = new HashMap();
        map.put("ProductId", productId);
        map.put("ProductCount",
                String.valueOf(productCount));
        if (payDescription != null) {
            map.put("PayDescription", payDescription);
        }
        byte buf[] = encoder.encode(map);
        requestId = NetworkClient.sendRawRequest(url, buf, pending, null, handler, context);
        pendingRequests.put(Integer.valueOf(requestId), pending);

        return requestId;
    }

    @SuppressWarnings("unused")
    private void handleResult(int resultCode) {
        NdVirtualPayResult result = new NdVirtualPayResult();
        String s = response.getString("CanBuy");
        result.setCanBuy(false);
        if (s != null && !s.trim().equals("")) {
            if (s.equals("1")) {
                result.setCanBuy(true);
            } else if (s.equals("0")) {
                result.setCanBuy(false);
            }
        }
        if (!result.isCanBuy()) {
            result.setErrorDesc(response.getString("ErrDesc"));
            try {
                result.setErrorCode(Integer.parseInt(response
                        .getString("ErrCode")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String balanceText = response.getString("Balance");
        ClientState.balanceText = balanceText;
        if (balanceText != null) {
            balanceText.length();
        }

        String orderSerial = response.getString("OrderSerial");
        if (orderSerial == null) {
            orderSerial = "";
        }
        result.setOrderSerial(orderSerial);

        notifyResult(response, resultCode, result);
    }

    @SuppressWarnings("unused")
    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 2, serviceId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap map = new HashMap();
        map.put("ProductId", productId);
        map.put("ProductCount",
                String.valueOf(productCount));
        if (payDescription != null) {
            map.put("PayDescription", payDescription);
        }
        return encoder.encode(map);
    }

    @SuppressWarnings("unused")
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap map = new HashMap();
        map.put("ProductId", productId);
        map.put("ProductCount",
                String.valueOf(productCount));
        if (payDescription != null) {
            map.put("PayDescription", payDescription);
        }
        return map;
    }

    public final int startRequest(String productId, int count,
            String payDesc, Context context, NdCallbackListener listener) {
        // Context and listener go into fields inherited from BaseRequest; checkCallerStack later
        // logs with this context.
        this.context = context;
        this.listener = listener;
        this.productId = productId;
        productCount = count;
        payDescription = payDesc;
        // A new chain is built for every call, so the engine gets a chain that belongs only to
        // this request.
        handler = new CallbackChain();
        handler.setOrderListener(new OrderListenerImpl(this));
        handler.setDataListener(new DataListenerImpl(this));
        handler.setErrorListener(new FinishListenerImpl(this));
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse pending = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(622, ServiceConstants.cipherL);
        RequestEncoder encoder = new RequestEncoder((byte) 2, serviceId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap map = new HashMap();
        map.put("ProductId", this.productId);
        map.put("ProductCount",
                String.valueOf(productCount));
        if (payDescription != null) {
            map.put("PayDescription", payDescription);
        }
        // CooOrderSerial is sent only from here and only when the field was set before this call.
        if (cooOrderSerial != null) {
            map.put("CooOrderSerial", cooOrderSerial);
        }
        byte buf[] = encoder.encode(map);
        requestId = NetworkClient.sendRawRequest(url, buf, pending, null, handler, context);
        // Keyed by the boxed id, so checkCallerStack's lookup with an int id, which also boxes to
        // Integer, finds the same entry.
        pendingRequests.put(Integer.valueOf(requestId), pending);
        return requestId;
    }

}
