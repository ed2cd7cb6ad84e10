package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdRequestAddFriendResult;

import java.util.HashMap;

/**
 * Sends one add-friend request under command code 305 and turns the reply into an
 * NdRequestAddFriendResult for the listener. Each call overwrites the shared fields, so requestId
 * only tracks the latest request of this instance.
 */
public class AddFriendRequest extends BaseRequest {
    /**
     * Keys are autoboxed Integer request ids. Removal uses Integer.valueOf so the lookup matches
     * the boxed key stored here.
     */
    HashMap pendingRequests = new HashMap(); // 所有未完成的请求，key:request id value:对应的ResponseData
    CallbackChain dispatcher; // handler for returning result.
    int requestId;
    JsonResponse response;
    private final short commandCode = 305;
    private String note;
    String friendUin;
    
    
    /**
     * 添加好友请求
     */
    public final int addFriend(String friendUin, String note, Context context,
            NdCallbackListener listener) {
        this.friendUin = friendUin;
        this.note = note;
        this.context = context;
        // initListeners creates the dispatcher that is passed to sendRawRequest below, so it must
        // run before sending; otherwise a null handler would be passed.
        this.listener = listener;
        // initial the handler for returning result.
        initListeners();

        DebugLog.debug(tag, "begin request data!", context);
        // build response data instance
        PendingResponse responseData = new PendingResponse();

        // send out request and return the request id
        // 1. get request url
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String requestUrl = UrlProvider.getUrl(commandCode, ServiceConstants.baseUrl);
        // 2. create RequestEncoder
        RequestEncoder requestEncoder = new RequestEncoder((byte) 1,
                commandCode, context);
        // 3. get parameter map
        HashMap parameters = buildParams();
        // 4. encode parameter map
        byte[] requestData = requestEncoder.encode(parameters);
        // 5. send out request
        requestId = NetworkClient.sendRawRequest(requestUrl, requestData,
                responseData, null, dispatcher, context);
        // The same PendingResponse given to sendRawRequest is stored here. checkCallerStack later
        // reads the reply bytes from it.
        pendingRequests.put(requestId, responseData);
        return requestId;
    }
    /**
     * 初始化监听
     */
    private void initListeners() {
        dispatcher = new CallbackChain();
        dispatcher.setResultListener(new ResultListener3(this));
        dispatcher.setErrorListener(new ErrorListener3(this));
        dispatcher.setStatusListener(new StatusListener3(this));
    }

    /**
     * 构建请求参数
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap parameters = new HashMap();
        parameters.put("FriendUin", friendUin);
        parameters.put("Note", note);
        return parameters;
    }

    /**
     * Drops the finished request from pendingRequests, checks the payload, then reports to the
     * listener. Empty or unparseable data is reported as status -3 with no result object.
     */
    void checkCallerStack(int requestId) {
        PendingResponse responseData = (PendingResponse) pendingRequests
                .get(requestId);
        // cancel the finished request
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, dispatcher);
            pendingRequests.remove(Integer.valueOf(this.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // whether there is available data.
        if (responseData.getData() == null || responseData.getData().length == 0) {
            // response still holds the parser from an earlier reply on this instance, or null if
            // none was parsed yet.
            notifyResult(response, -3, null);
            return;
        }
        // parse the response data
        response = new JsonResponse(responseData.getData());
        // check the validity of response data
        if (!response.isValid()) {
            // the response fromat is invalid
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        // response data is valid, process the request result.
        int status = response.getStatus();
        switch (status) {
        case 0:
            DebugLog.debug(tag, "success request data!", context);
            // parse the response data
            String requestResult = response.getField("RequestResult");
            // A missing or blank RequestResult is reported as status -3 with no result object.
            if (requestResult == null
                    || requestResult.trim().equals("")) {
                notifyResult(response, -3, null);
            	break;
            }

            // Integer.valueOf throws NumberFormatException on non-numeric RequestResult text.
            int result = Integer.valueOf(requestResult);
            // Only result 1 adds friendUin to FriendCache. Any other value is still passed to the
            // listener unchanged.
            if (result == 1) {
                // 请求成功后在缓存添加该用户.
                FriendCache.getInstance().add(context, friendUin);
            }
            
            NdRequestAddFriendResult addFriendResult = new NdRequestAddFriendResult();
            // The message field carries the friend uin, not server text.
            addFriendResult.setMessage(friendUin);
            addFriendResult.setResult(result);
            notifyResult(response, status, addFriendResult);
            break;
        case 2:
            DebugLog.error(tag,
                    "this error code is " + status, context);
            // Status 2 clears the logged-in flag and session token before the listener is told, so
            // the callback already sees the logged-out state.
            ClientState.loggedIn = false;
            ClientState.sessionToken = null;
            notifyResult(response, status, null);
            break;
        default:
            DebugLog.error(tag,
                    "this error code is " + status, context);
            notifyResult(response, status, null);
        }
    }

    /**
     * 处理添加好友的结果
     */
    private void processResult(int status) {
        // parse the response data
        String requestResult = response.getField("RequestResult");
        // Follows the status-0 branch of checkCallerStack, but returns silently on a blank
        // RequestResult. Keep both in step if the result format changes.
        if (requestResult == null
                || requestResult.trim().equals("")) {
            return;
        }
        int result = Integer.valueOf(requestResult);
        if (result == 1) {
            // 请求成功后在缓存添加该用户.
            FriendCache.getInstance().add(context, friendUin);
        }
        
        NdRequestAddFriendResult addFriendResult = new NdRequestAddFriendResult();
        addFriendResult.setMessage(friendUin);
        addFriendResult.setResult(result);
        notifyResult(response, status, addFriendResult);
    }

    /**
     * 编码请求参数
     */
    private byte[] encodeRequest() {
        // Same encoder flag and fields as buildParams with the encode step in addFriend. Keep the
        // two in step.
        RequestEncoder requestEncoder = new RequestEncoder((byte) 1,
                commandCode, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap parameters = new HashMap();
        parameters.put("FriendUin", friendUin);
        parameters.put("Note", note);
        return requestEncoder.encode(parameters);
    }

    /**
     * 发送请求
     */
    private int sendRequest() {
        PendingResponse responseData = new PendingResponse();
        // 1. get request url
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String requestUrl = UrlProvider.getUrl(commandCode, ServiceConstants.baseUrl);

        // 2. send out request
        requestId = NetworkClient.sendRawRequest(requestUrl,
                encodeRequest(), responseData, null, dispatcher, context);
        // The body is encoded from the current friendUin and note at send time.
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * 取消请求
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, dispatcher);
            pendingRequests.remove(Integer.valueOf(this.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
