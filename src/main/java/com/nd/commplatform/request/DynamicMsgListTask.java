/*
 * Fetches one page of activity entries, either the feed or one user's, and reports the page to a
 * listener. request(uin, ...) records friendUin and hands off to request(pagination, ...). That
 * method stores the pagination, context and listener, builds a callback chain, encodes PageNo,
 * PageSize and the optional FriendUin, sends them, and files the PendingResponse under the
 * returned id. checkCallerStack later takes that id, releases it, and parses the MsgList JSON into
 * DynamicInfo objects inside an NdPageList. It passes the code and the page to notifyResult, with
 * null as the result on every failure.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.DynamicInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMsgListTask extends BaseRequest{
    /**
     * Passed both to UrlProvider.getUrl and to each RequestEncoder built here, so one value
     * selects the endpoint and goes into every encoded request.
     */
    private final short protocolId = 408;
    CallbackChain chain;
    JsonResponse response;
    /**
     * Maps each request id, boxed as an Integer, to the PendingResponse for its reply. Entries are
     * added on each send and removed in checkCallerStack or cancelRequest.
     */
    HashMap pendingRequests = new HashMap();
    NdPagination pagination;
    /**
     * Id of the most recent send; every send overwrites it.
     */
    int requestId;
    /** Whose activities to list; null lists the signed-in user's and their friends'. */
    private String friendUin;
    

    /**
     * Reports -3 with null when the reply bytes are missing or empty or the JSON is invalid. A
     * nonzero server code is reported with null, and code 0 with the filled NdPageList. The
     * PendingResponse is looked up with paramInt, while release and removal use the requestId
     * field of the latest send.
     */
    void checkCallerStack(int paramInt) {
        PendingResponse localPendingResponse = (PendingResponse) pendingRequests
                .get(Integer.valueOf(paramInt));
        // Release the request before handling its response
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId,chain);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Failures pass null as the result, so a listener must check for null before reading a
        // page list.
        if ((localPendingResponse.getData() == null)
                || (localPendingResponse.getData().length == 0)) {
            notifyResult(response, -3, null);
        } else {
            response = new JsonResponse(localPendingResponse.getData());
            if (!response.isValid()) {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, null);
            } else {
                int code = response.getCode();
                switch (code) {
                case 0: {
                    DebugLog.debug(tag, "success request data!", context);

                    List list = new ArrayList();
                    // An absent or empty MsgList still gives a page with an empty list and the
                    // parsed total.
                    JSONArray localJsonArr = response.getArray("MsgList");
                    if (localJsonArr != null && localJsonArr.length() > 0) {
                        int len = localJsonArr.length();
                        for (int i = 0; i < len; ++i) {
                            // A missing string field or a non-integer Type makes getString or
                            // getInt throw JSONException, which drops only that entry. For
                            // example, three entries where the second lacks SendTime give a list
                            // of two.
                            try {
                                JSONObject localJsonObj = localJsonArr
                                        .getJSONObject(i);
                                DynamicInfo localRDynamicInfo = new DynamicInfo();
                                localRDynamicInfo.setMsgId(localJsonObj
                                        .getString("MsgId"));
                                localRDynamicInfo.setFriendUin(localJsonObj
                                        .getString("FriendUin"));
                                localRDynamicInfo.setNickName(localJsonObj
                                        .getString("NickName"));
                                localRDynamicInfo.setType(localJsonObj
                                        .getInt("Type"));
                                NdMsgContent localRMsgContent = new NdMsgContent();
                                localRMsgContent.setText(localJsonObj
                                        .getString("Content"));
                                localRDynamicInfo
                                        .setContent(localRMsgContent);
                                localRDynamicInfo.setSendTime(localJsonObj
                                        .getString("SendTime"));
                                list.add(localRDynamicInfo);
                            } catch (JSONException localJSONException) {
                                localJSONException.printStackTrace();
                            }
                        }
                    }
                    
                    // A missing or blank TotalCount becomes "0" and a total of 0. A non-numeric
                    // value throws NumberFormatException, which is not caught in this method.
                    String total =   response.getString("TotalCount");
              	  if(total==null||total.trim().equals("")){
              		  total = "0";
              	  }
              	 // The page list carries the pagination sent with the request, so the reply holds
              	 // the page and size that were asked for.
              	 NdPageList pageList = new NdPageList();
              	 pageList.setPagination(pagination);
              	 pageList.setList(list);
              	 pageList.setTotalCount(Integer.parseInt(total));
                    notifyResult(response, code,
                            pageList);
                    break;
                }
                case 2:
                    DebugLog.error(tag, "this error code is " + code, context);
                    // Code 2 also clears ClientState.loggedIn and sessionToken before reporting,
                    // so the shared client state no longer holds a token.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    notifyResult(response, code, null);
                    break;
                default:
                    DebugLog.error(tag, "this error code is " + code, context);
                    notifyResult(response, code, null);
                    break;
                }
            }

        }
    }

    /**
     * Does the same release step as checkCallerStack for the latest requestId, without reading any
     * reply.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId,chain);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the success page from the stored response by the same rules as checkCallerStack and
     * reports it under paramInt. The response field must already be set.
     */
    private void deliverList(int paramInt) {
        List list = new ArrayList();
        JSONArray localJsonArr = response.getArray("MsgList");
        if (localJsonArr != null && localJsonArr.length() > 0) {
            int len = localJsonArr.length();
            for (int i = 0; i < len; ++i) {
                try {
                    JSONObject localJsonObj = localJsonArr
                            .getJSONObject(i);
                    DynamicInfo localRDynamicInfo = new DynamicInfo();
                    localRDynamicInfo.setMsgId(localJsonObj
                            .getString("MsgId"));
                    localRDynamicInfo.setFriendUin(localJsonObj
                            .getString("FriendUin"));
                    localRDynamicInfo.setNickName(localJsonObj
                            .getString("NickName"));
                    localRDynamicInfo.setType(localJsonObj
                            .getInt("Type"));
                    NdMsgContent localRMsgContent = new NdMsgContent();
                    localRMsgContent.setText(localJsonObj
                            .getString("Content"));
                    localRDynamicInfo
                            .setContent(localRMsgContent);
                    localRDynamicInfo.setSendTime(localJsonObj
                            .getString("SendTime"));
                    list.add(localRDynamicInfo);
                } catch (JSONException localJSONException) {
                    localJSONException.printStackTrace();
                }
            }
        }
        
        String total = response.getString("TotalCount");
  	  if(total==null||total.trim().equals("")){
  		  total = "0";
  	  }
  	 NdPageList pageList = new NdPageList();
  	 pageList.setPagination(pagination);
  	 pageList.setList(list);
  	 pageList.setTotalCount(Integer.parseInt(total));
        notifyResult(response, paramInt,
                pageList);
    }

    /**
     * Sends with the chain, context and pagination already stored and does not add FriendUin,
     * unlike request. The new id replaces requestId and is filed in pendingRequests.
     */
    private int submitRequest() {
        PendingResponse localPendingResponse = new PendingResponse();

        byte[] arrayOfByte = null;
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String str = UrlProvider.getUrl(protocolId,
                ServiceConstants.cipherH);

        RequestEncoder localRequestEncoder = new RequestEncoder(
                (byte) 0, protocolId, context);

        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("PageNo",
                String.valueOf(pagination.getPage()));
        localRequestParams.put("PageSize",
                String.valueOf(pagination.getPageSize()));

        arrayOfByte = localRequestEncoder.encode(localRequestParams);
        requestId = NetworkClient.sendRawRequest(str, arrayOfByte,
                localPendingResponse, null, chain, context);
        pendingRequests.put(Integer.valueOf(requestId),
                localPendingResponse);
        return requestId;
    }

    /**
     * Encodes the same PageNo and PageSize that a send would, without FriendUin and without
     * sending.
     */
    private byte[] buildRequestBody() {
        RequestEncoder localRequestEncoder = new RequestEncoder(
                (byte) 0,  protocolId, context);

        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("PageNo",
                String.valueOf(pagination.getPage()));
        localRequestParams.put("PageSize",
                String.valueOf(pagination.getPageSize()));

        return localRequestEncoder.encode(localRequestParams);
    }

    /**
     * Returns the parameters before encoding; the RequestParams instance is returned as a HashMap
     * and has no FriendUin.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("PageNo",
                String.valueOf(pagination.getPage()));
        localRequestParams.put("PageSize",
                String.valueOf(pagination.getPageSize()));
        return localRequestParams;
    }

    /**
     * Builds the same three listeners that request builds, each bound to this task instance.
     */
    private void initChain() {
        chain = new CallbackChain();
        chain.setSuccessListener(new ResultListener10(this));
        chain.setErrorListener(new ErrorListener10(this));
        chain.setProgressListener(new StatusListener10(this));
    }

    private NdPageList createPageList() {
        NdPageList pageList = new NdPageList();
        pageList.setPagination(pagination);
        return pageList;
    }

    /**
     * Leaves pagination, context, listener and friendUin unset; they stay unset until a request
     * call stores them.
     */
    public DynamicMsgListTask() {
    }

    /**
     * One page of the activities of one user (FriendUin), as request sends the feed's.
     */
    public final int request(String uin, NdPagination nPagination, Context ctx,
            NdCallbackListener listener) {
        // friendUin is never cleared here, so a later request(pagination, ...) on the same
        // instance still sends this FriendUin.
        this.friendUin = uin;
        return request(nPagination, ctx, listener);
    }

    /**
     * Returns the id from sendRawRequest. For page 3 of size 10 with friendUin "123", the
     * parameters are PageNo="3", PageSize="10" and FriendUin="123"; with friendUin null the
     * FriendUin key is left out.
     */
    public final int request(NdPagination nPagination, Context ctx,
            NdCallbackListener listener) {
        this.pagination = nPagination;
        this.context = ctx;
        this.listener = listener;
        // The chain is rebuilt on every call, with its success, error and progress listeners bound
        // to this task.
        chain = new CallbackChain();
        chain.setSuccessListener(new ResultListener10(this));
        chain.setErrorListener(new ErrorListener10(this));
        chain.setProgressListener(new StatusListener10(this));
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse localPendingResponse = new PendingResponse();

        byte[] arrayOfByte = null;
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String str = UrlProvider.getUrl(protocolId,
                ServiceConstants.cipherH);

        RequestEncoder localRequestEncoder = new RequestEncoder(
                (byte) 0, protocolId, context);

        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams localRequestParams = new RequestParams();
        localRequestParams.put("PageNo",
                String.valueOf(pagination.getPage()));
        localRequestParams.put("PageSize",
                String.valueOf(pagination.getPageSize()));
        // Only a non-null friendUin adds the key, so the request(pagination, ...) path sends just
        // the two paging parameters unless an earlier call set it.
        if (friendUin != null) {
            localRequestParams.put("FriendUin", friendUin);
        }

        arrayOfByte = localRequestEncoder.encode(localRequestParams);
        // checkCallerStack later reads the reply bytes from this PendingResponse through getData,
        // finding it under the returned id.
        requestId = NetworkClient.sendRawRequest(str, arrayOfByte,
                localPendingResponse, null, chain, context);
        pendingRequests.put(Integer.valueOf(requestId),
                localPendingResponse);
        return requestId;
    }
}
