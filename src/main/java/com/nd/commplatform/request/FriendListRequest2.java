/*
 * Requests one page of a given user's friend list, identified by FriendUin, and delivers it as an
 * NdPageList through the caller's callback. requestFriendList clamps the page number and stores
 * the uin, page size, context and callback. It then builds a CallbackChain of success, fail and
 * timeout listeners bound to this object, encodes FriendUin, PageNo and PageSize for command 308,
 * and sends them through NetworkClient. The returned id keys a PendingResponse that handleResponse
 * later reads, parses as JSON and reports with the server's result code or -3. Each returned page
 * list gets a new NdPagination built from the stored page number and size.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendListRequest2
  extends BaseRequest
{
  /**
   * Listener chain passed to NetworkClient on send and to bindHandler on handling or cancelling;
   * requestFriendList replaces it on every call.
   */
  CallbackChain listeners;
  /**
   * Maps each request id from NetworkClient.sendRawRequest to its PendingResponse; filled on send,
   * emptied during handling or cancelling.
   */
  HashMap pendingRequests = new HashMap();
  /**
   * Last parsed reply; the -3 path for an empty body leaves it unchanged, so the callback may
   * receive an older response or null.
   */
  JsonResponse response;
  /**
   * Id of the most recent send, overwritten by each new request on this object.
   */
  int requestId;
  /**
   * Matches the literal command number used in the URL lookup and encoder calls.
   */
  private final short commandId = 308;
  /**
   * This starts at 1 and is set on every request. A request for page 0 or 1 is sent as page 1.
   */
  private int pageNo = 1;
  /**
   * Sent unchanged as PageSize; zero or negative values are not adjusted.
   */
  private int pageSize;
  /**
   * Uin of the user whose friends are listed, sent as FriendUin.
   */
  private String uin;
  
  /**
   * Returns the listener chain to NetworkClient for the current id and drops its pending entry,
   * printing and swallowing any exception.
   */
  private void cancelRequest()
  {
    try {
      NetworkClient.getInstance();
      NetworkClient.bindHandler(this.requestId, this.listeners);
      this.pendingRequests.remove(Integer.valueOf(this.requestId));
      return;
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }
  
  /**
   * Fetches the PendingResponse for id, then releases the current request id and its map entry
   * before parsing, so cleanup runs on every branch.
   */
  void handleResponse(int id)
  {
    PendingResponse pending = (PendingResponse)this.pendingRequests.get(id);
    try {
      NetworkClient.getInstance();
      NetworkClient.bindHandler(this.requestId, this.listeners);
      this.pendingRequests.remove(Integer.valueOf(this.requestId));
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    // A null or zero-length body is reported as -3 with an empty page list.
    if ((pending.getData() != null) && 
      (pending.getData().length != 0)) {
      this.response = new JsonResponse(pending.getData());
      if (this.response.isValid()) {
        int resultCode = this.response.getResultCode();
        switch (resultCode) {
        case 0: 
          DebugLog.debug(this.tag, "success request data!", this.context);
          // The page list exists before parsing, but its list and total are filled only after
          // every entry has been read.
          NdPageList pageList = buildPageList();
          List friends = new ArrayList();
          String friendList = this.response.getValue("FriendList");
          if (friendList != null) {
            // Entries are separated by ';', their fields by ','
            String[] entries = friendList.split(";");
            if ((entries != null) && (entries.length > 0)) {
              int count = entries.length;
              for (int index = 0; index < count; index++) {
                String entry = entries[index];
                // A limit of -1 keeps trailing empty strings. So "7,u,n,r,k," yields 6 fields,
                // and the empty relation is read as 0 below.
                String[] fields = entry.split(",", -1);
                // This branch needs all six fields, so an entry such as "7,u,n,r,k" with no
                // relation field at all is skipped rather than added.
                if (fields.length >= 6) {
                  NdFriendUserInfo friendInfo = new NdFriendUserInfo();
                  NdBaseUserInfo baseInfo = new NdBaseUserInfo();
                  // Fields 0, 1 and 4 go to the base user's id, name and nickname; fields 2 and 3
                  // to the friend's nickname and remark.
                  baseInfo.setUserId(fields[0]);
                  baseInfo.setUserName(fields[1]);
                  friendInfo.setNickname(fields[2]);
                  friendInfo.setRemark(fields[3]);
                  baseInfo.setNickname(fields[4]);
                  friendInfo.setUser(baseInfo);
                  if (fields.length >= 5) {
                    String relation = fields[5];
                    // A blank relation becomes 0; other non-numeric text makes Integer.parseInt
                    // throw NumberFormatException out of handleResponse.
                    if ((relation == null) || (relation.trim().length() == 0))
                      relation = "0";
                    friendInfo.setRelation(Integer.parseInt(relation));
                  }
                  friends.add(friendInfo);
                }
              }
            }
          }
          pageList.setList(friends);
          
          String totalCount = this.response.getValue("TotalCount");
          // A missing or blank TotalCount is reported as a total of 0.
          if ((totalCount == null) || (totalCount.trim().equals(""))) {
            totalCount = "0";
          }
          pageList.setTotalCount(Integer.parseInt(totalCount));
          notifyResult(this.response, resultCode, pageList);
          break;
        case 2: 
          DebugLog.error(this.tag, "this error code is " + resultCode, this.context);
          // Clears the shared login flag and session token before notifying, so the callback
          // already sees the client as logged out.
          ClientState.loggedIn = false;
          ClientState.sessionToken = null;
          notifyResult(this.response, resultCode, buildPageList());
          break;
        default: 
          DebugLog.error(this.tag, "this error code is " + resultCode, this.context);
          notifyResult(this.response, resultCode, buildPageList());
        }
      }
      else {
        DebugLog.error(this.tag, "Invalid data!", this.context);
        // A body that JsonResponse rejects is reported with -3, the same code as an empty reply.
        notifyResult(this.response, -3, buildPageList());
      }
    }
    else
    {
      notifyResult(this.response, -3, buildPageList());
    }
  }
  
  /**
   * Produces the same encoded body that requestFriendList builds inline for command 308.
   */
  private byte[] buildRequestBytes()
  {
    RequestEncoder encoder = new RequestEncoder((byte)0, (short)308, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("FriendUin", this.uin);
    params.addParam("PageNo", String.valueOf(this.pageNo));
    params.addParam("PageSize", String.valueOf(this.pageSize));
    return encoder.encode(params);
  }
  
  /**
   * Returns the unencoded fields; since RequestParams is returned as a HashMap, it is one.
   */
  private HashMap buildRequestParams()
  {
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("FriendUin", this.uin);
    params.addParam("PageNo", String.valueOf(this.pageNo));
    params.addParam("PageSize", String.valueOf(this.pageSize));
    return params;
  }
  
  /**
   * A fresh NdPagination is made from the stored fields, so a caller asking for page 0 sees page 1
   * in the result.
   */
  final NdPageList buildPageList()
  {
    NdPageList pageList = new NdPageList();
    NdPagination pagination = new NdPagination();
    pagination.setPage(this.pageNo);
    pagination.setPageSize(this.pageSize);
    pageList.setPagination(pagination);
    return pageList;
  }
  
  /**
   * Builds the same three-listener chain that requestFriendList builds inline, each listener
   * holding this request.
   */
  private void initListeners()
  {
    this.listeners = new CallbackChain();
    this.listeners.setSuccessListener(new IconRequestDoneListener(this));
    this.listeners.setFailListener(new IconRequestErrorListener(this));
    this.listeners.setTimeoutListener(new IconRequestStatusListener(this));
  }
  
  /**
   * Repeats the success parsing on the stored response and reports it with resultCode, so
   * this.response must already be set.
   */
  private void notifyFriendList(int resultCode)
  {
    NdPageList pageList = buildPageList();
    List friends = new ArrayList();
    String friendList = this.response.getValue("FriendList");
    if (friendList != null) {
      String[] entries = friendList.split(";");
      if ((entries != null) && (entries.length > 0)) {
        int count = entries.length;
        for (int index = 0; index < count; index++) {
          String entry = entries[index];
          // This split has no limit, so "7,u,n,r,k," loses its empty last field, yields 5 fields
          // and is skipped by the six-field check.
          String[] fields = entry.split(",");
          if (fields.length >= 6) {
            NdFriendUserInfo friendInfo = new NdFriendUserInfo();
            NdBaseUserInfo baseInfo = new NdBaseUserInfo();
            baseInfo.setUserId(fields[0]);
            baseInfo.setUserName(fields[1]);
            friendInfo.setNickname(fields[2]);
            friendInfo.setRemark(fields[3]);
            baseInfo.setNickname(fields[4]);
            friendInfo.setUser(baseInfo);
            if (fields.length >= 5) {
              String relation = fields[5];
              if ((relation == null) || (relation.trim().length() == 0))
                relation = "0";
              friendInfo.setRelation(Integer.parseInt(relation));
            }
            friends.add(friendInfo);
          }
        }
      }
    }
    pageList.setList(friends);
    
    String totalCount = this.response.getValue("TotalCount");
    if ((totalCount == null) || (totalCount.trim().equals(""))) {
      totalCount = "0";
    }
    pageList.setTotalCount(Integer.parseInt(totalCount));
    notifyResult(this.response, resultCode, pageList);
  }
  
  /**
   * Sends with the stored uin, page and size, records the PendingResponse and returns the new id.
   */
  private int sendRequest()
  {
    PendingResponse pending = new PendingResponse();
    NetworkClient.getInstance();
    UrlProvider.getInstance();
    String address = UrlProvider.getUrl(308, ServiceConstants.cipherKey);
    RequestEncoder encoder = new RequestEncoder((byte)0, (short)308, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("FriendUin", this.uin);
    params.addParam("PageNo", String.valueOf(this.pageNo));
    params.addParam("PageSize", String.valueOf(this.pageSize));
    byte[] body = encoder.encode(params);
    this.requestId = NetworkClient.sendRawRequest(address, body, pending, null, this.listeners, this.context);
    this.pendingRequests.put(this.requestId, pending);
    return this.requestId;
  }
  
  /**
   * The reply comes through the listener chain; the returned id keys this request's
   * PendingResponse.
   */
  public final int requestFriendList(String friendUin, int page, int size, Context ctx, NdCallbackListener callback)
  {
    this.uin = friendUin;
    // Negative pages also become 1, so page -2 is sent as PageNo 1.
    if (page > 1) {
      this.pageNo = page;
    } else {
      this.pageNo = 1;
    }
    this.pageSize = size;
    this.context = ctx;
    this.listener = callback;
    this.listeners = new CallbackChain();
    this.listeners.setSuccessListener(new IconRequestDoneListener(this));
    this.listeners.setFailListener(new IconRequestErrorListener(this));
    this.listeners.setTimeoutListener(new IconRequestStatusListener(this));
    DebugLog.debug(this.tag, "begin request data!", ctx);
    PendingResponse pending = new PendingResponse();
    NetworkClient.getInstance();
    UrlProvider.getInstance();
    String address = UrlProvider.getUrl(308, ServiceConstants.cipherKey);
    RequestEncoder encoder = new RequestEncoder((byte)0, (short)308, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("FriendUin", this.uin);
    params.addParam("PageNo", String.valueOf(this.pageNo));
    params.addParam("PageSize", String.valueOf(this.pageSize));
    byte[] body = encoder.encode(params);
    // pending is the holder whose getData() handleResponse later reads.
    this.requestId = NetworkClient.sendRawRequest(address, body, pending, null, this.listeners, this.context);
    this.pendingRequests.put(this.requestId, pending);
    return this.requestId;
  }
}
