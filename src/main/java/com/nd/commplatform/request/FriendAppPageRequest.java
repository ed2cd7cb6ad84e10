/*
 * Requests one page of a friend's application list and turns the JSON reply into an NdPageList for
 * the caller's NdCallbackListener. requestFriendAppPage stores the friend uin, pagination, context
 * and listener in fields. It then builds a CallbackChain of done, status and error listeners,
 * encodes FriendUin, PageNo and PageSize, and sends them with NetworkClient.sendRawRequest. The
 * PendingResponse buffer is kept in pendingRequests under the returned id. checkCallerStack later
 * takes that buffer, parses it into a JsonResponse and hands a result code and page list to
 * notifyResult. Every page list it passes carries the caller's pagination, and only code 0 also
 * fills in the entries and a total count.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseAppInfo;
import com.nd.commplatform.entry.NdFriendAppInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendAppPageRequest extends BaseRequest {
    /**
     * Maps a request id, autoboxed to Integer, to the PendingResponse buffer given to
     * sendRawRequest. Entries are put when a request is sent and removed in checkCallerStack and
     * cancelRequest.
     */
    HashMap pendingRequests;
    /**
     * Id returned by the most recent sendRawRequest. Each send overwrites it, so only the latest
     * request's id is held here.
     */
    int requestId;
    CallbackChain listeners;
    /**
     * Last parsed reply. It stays at its earlier value, null at first, until checkCallerStack sees
     * non-empty data, and that value is what the empty-data branch passes on.
     */
    JsonResponse response;
    /**
     * Set once to 331 in the constructor; the send methods pass the same number as a literal.
     */
    private final short serviceId;
    private int pageIndex;
    private String friendUin;
    /**
     * Caller's pagination: its page and page size become PageNo and PageSize, and it is attached
     * to every page list built by createPageList.
     */
    private NdPagination pagination;

    public FriendAppPageRequest() {
        pendingRequests = new HashMap();
        serviceId = 331;
    }

    // 邦定消息处理器
    private void registerListeners() {
        listeners = new CallbackChain();
        listeners.setDoneListener(new UnbindRequestDoneListener(this));
        listeners.setStatusListener(new UnbindRequestStatusListener(this));
        listeners.setErrorListener(new UnbindRequestErrorListener(this));

    }
    
    /**
     * Returns a page list that holds only the pagination. Error branches pass it as is, so the
     * listener always gets a non-null list object with no entries set.
     */
    final NdPageList createPageList() {
        NdPageList pageList = new NdPageList();
        pageList.setPagination(pagination);
        return pageList;
    }
    
    /**
     * Handles the reply for request id i. It first rebinds the handler and drops the map entry,
     * then parses the buffer. The get autoboxes i to an Integer, matching the keys stored by put.
     */
    void checkCallerStack(int i) {
        PendingResponse responseData = (PendingResponse) pendingRequests.get(i);
        // Exceptions from rebinding or removal are only printed, and parsing goes on with the
        // buffer already taken from the map.
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // A buffer with null or zero-length data is reported as -3 with an empty page list,
        // through the else branch at the end.
        if (responseData.getData() != null && responseData.getData().length != 0) {
            response = new JsonResponse(responseData.getData());
            // Bytes that do not parse as a valid JsonResponse are also reported as -3, before any
            // code is read.
            if (!response.isValid()) {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, createPageList());
                return;
            }
            int code = response.getCode();
            // Code 0 builds the list, code 2 also resets login state, and any other code is passed
            // on unchanged with an empty page list.
            switch (code) {
                case 0:
                    int length;
                    DebugLog.debug(tag, "success request data!", context);
                    List friendAppInfos = new ArrayList();
                    JSONArray jsonapplist = response.getArray("AppList");
                    // An absent or empty AppList still counts as success: the result has an empty
                    // list and whatever TotalCount says.
                    if (jsonapplist != null && jsonapplist.length() > 0) {
                        length = jsonapplist.length();
                        for (int i2 = 0; i2 < length; i2++) {
                            // Only JSONException is caught per item, for example when a key is
                            // absent. That item is skipped and the rest are still added. A
                            // non-numeric Id or Grade throws NumberFormatException, which this
                            // catch does not handle.
                            try {
                                JSONObject jsonAppObject = jsonapplist.getJSONObject(i2);
                                NdFriendAppInfo friendAppInfo = new NdFriendAppInfo();
                                NdBaseAppInfo baseAppInfo = new NdBaseAppInfo();
                                String tempStr = jsonAppObject.getString("Id");
                                // A blank or whitespace-only Id becomes "0". For example, an Id of
                                // "  " gives app id 0, while "12" gives 12.
                                if (tempStr == null || tempStr.trim().equals("")) {
                                    tempStr = "0";
                                }
                                baseAppInfo.setAppId(Integer.parseInt(tempStr));
                                baseAppInfo.setAppName(jsonAppObject.getString("Name"));
                                baseAppInfo.setCheckSum(jsonAppObject.getString("CheckSum"));
                                friendAppInfo.setApp(baseAppInfo);
                                friendAppInfo.setAlias(jsonAppObject.getString("Desc"));
                                tempStr = jsonAppObject.getString("Grade");
                                // Grade gets the same blank-to-"0" rule and is stored as the
                                // entry's status.
                                if(tempStr == null || tempStr.trim().equals("")){
                                    tempStr = "0";
                                }
                                friendAppInfo.setStatus(Integer.parseInt(tempStr));
                                tempStr =  jsonAppObject.getString("Opinion");
                                // Text equal to "null" is stored as a null note, so listeners see
                                // null rather than the four letters.
                                if(tempStr != null && tempStr.equals("null")) {
                                    tempStr = null;
                                }
                                friendAppInfo.setNote(tempStr);
                                friendAppInfos.add(friendAppInfo);
                            } catch (JSONException jsonexception) {
                                jsonexception.printStackTrace();
                            }
                        }
                    }
                    // The total comes from the server, not from the list size. For example, a page
                    // of 10 entries may report a TotalCount of 57, and a blank value gives 0.
                    String totalCount = response.getString("TotalCount");
                    if (totalCount == null || totalCount.trim().equals("")) {
                        totalCount = "0";
                    }
                    NdPageList ndPageList = createPageList();
                    ndPageList.setList(friendAppInfos);
                    ndPageList.setTotalCount(Integer.parseInt(totalCount));
                    notifyResult(response, code, ndPageList);
                    break;
                case 2:
                    DebugLog.error(tag, (new StringBuilder()).append("this error code is ").append(code).toString(), context);
                    // Besides reporting code 2, this clears the shared login flag and session
                    // token held in ClientState.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    notifyResult(response, code, createPageList());
                    break;
                default:
                    DebugLog.error(tag, (new StringBuilder()).append("this error code is ").append(code).toString(), context);
                    notifyResult(response, code, createPageList());
                    break;
            }
        } else {
            notifyResult(response, -3, createPageList());
        }
    }
    
    /**
     * Runs the same rebind-and-remove step as checkCallerStack without reading the buffer;
     * failures are only printed.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, listeners);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Builds the same success page list as code 0 in checkCallerStack, reading the already-set
     * response field; i is the code passed to notifyResult. The same per-item rules apply: blank
     * Id or Grade gives 0, "null" Opinion gives null, and a JSONException skips the item.
     */
    private void parseAppList(int i) {
        List friendAppInfos = new ArrayList();
        JSONArray jsonapplist = response.getArray("AppList");
        if (jsonapplist != null && jsonapplist.length() > 0) {
            int length = jsonapplist.length();
            for (int i2 = 0; i2 < length; i2++) {
                try {
                    JSONObject jsonAppObject = jsonapplist.getJSONObject(i2);
                    NdFriendAppInfo friendAppInfo = new NdFriendAppInfo();
                    NdBaseAppInfo baseAppInfo = new NdBaseAppInfo();
                    String tempStr = jsonAppObject.getString("Id");
                    if (tempStr == null || tempStr.trim().equals("")) {
                        tempStr = "0";
                    }
                    baseAppInfo.setAppId(Integer.parseInt(tempStr));
                    baseAppInfo.setAppName(jsonAppObject.getString("Name"));
                    baseAppInfo.setCheckSum(jsonAppObject.getString("CheckSum"));
                    friendAppInfo.setApp(baseAppInfo);
                    friendAppInfo.setAlias(jsonAppObject.getString("Desc"));
                    tempStr = jsonAppObject.getString("Grade");
                    if(tempStr == null || tempStr.trim().equals("")){
                        tempStr = "0";
                    }
                    friendAppInfo.setStatus(Integer.parseInt(tempStr));
                    tempStr =  jsonAppObject.getString("Opinion");
                    if(tempStr != null && tempStr.equals("null")) {
                        tempStr = null;
                    }
                    friendAppInfo.setNote(tempStr);
                    friendAppInfos.add(friendAppInfo);
                } catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
            }
        }
        String totalCount = response.getString("TotalCount");
        if (totalCount == null || totalCount.trim().equals("")) {
            totalCount = "0";
        }
        NdPageList ndPageList = createPageList();
        ndPageList.setList(friendAppInfos);
        ndPageList.setTotalCount(Integer.parseInt(totalCount));
        notifyResult(response, i, ndPageList);
    }
    
    /**
     * Sends with the current field values. friendUin, pagination, context and listeners must be
     * set first; a null pagination fails at getPage.
     */
    private int sendRequest() {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(331, ServiceConstants.serverAddress);
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0, (short) 331, context);
        // Set request parameters.
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        requestParams.putParam("PageNo", String.valueOf(pagination.getPage()));
        requestParams.putParam("PageSize", String.valueOf(pagination.getPageSize()));
        byte data[] = requestEncoder.encode(requestParams);
        // responseData is the buffer that checkCallerStack later finds through pendingRequests by
        // this id.
        requestId = NetworkClient.sendRawRequest(url, data, responseData, null, listeners, context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }
    
    /**
     * Encodes the same three parameters for service 331 and returns the bytes without sending
     * them.
     */
    private byte[] buildRequestBody() {
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0, (short) 331, context);
        // Set request parameters.
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        requestParams.putParam("PageNo", String.valueOf(pagination.getPage()));
        requestParams.putParam("PageSize", String.valueOf(pagination.getPageSize()));
        return requestEncoder.encode(requestParams);
    }

    /**
     * Returns the three parameters unencoded; the HashMap return type implies RequestParams is a
     * HashMap.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.putParam("FriendUin", friendUin);
        requestParams.putParam("PageNo", String.valueOf(pagination.getPage()));
        requestParams.putParam("PageSize", String.valueOf(pagination.getPageSize()));
        return requestParams;
    }
    
    /**
     * Public entry point that returns the request id. The fields are assigned first because
     * encoding reads friendUin and pagination from them. For example, page 2 with size 10 sends
     * PageNo "2" and PageSize "10".
     */
    public final int requestFriendAppPage(String uin, NdPagination ndPagination, Context ctx, NdCallbackListener ndcallbacklistener) {
        friendUin = uin;
        pagination = ndPagination;
        context = ctx;
        listener = ndcallbacklistener;
        // Each call builds a fresh CallbackChain, replacing any earlier one held in listeners.
        listeners = new CallbackChain();
        listeners.setDoneListener(new UnbindRequestDoneListener(this));
        listeners.setStatusListener(new UnbindRequestStatusListener(this));
        listeners.setErrorListener(new UnbindRequestErrorListener(this));
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responsedata = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(331, ServiceConstants.serverAddress);
        RequestEncoder requestencoder = new RequestEncoder((byte) 0, (short) 331, context);
        // Set request parameters.
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestparams = new RequestParams();
        requestparams.putParam("FriendUin", friendUin);
        requestparams.putParam("PageNo", String.valueOf(pagination.getPage()));
        requestparams.putParam("PageSize", String.valueOf(pagination.getPageSize()));
        byte body[] = requestencoder.encode(requestparams);
        requestId = NetworkClient.sendRawRequest(url, body, responsedata, null, listeners, context);
        // Stored under the id so that checkCallerStack can find this buffer when the reply is
        // handled.
        pendingRequests.put(requestId, responsedata);
        return requestId;
    }

}
