/*
 * Requests one page of an app's friend list from the server and turns the reply into an NdPageList
 * for the caller's callback. requestAppFriendList stores the pagination, app id, context and
 * callback. It then builds a CallbackChain of success, fail and timeout listeners bound to this
 * object, encodes AppId, PageNo and PageSize for command 334, and sends them through
 * NetworkClient. The returned id keys a PendingResponse that handleResponse later reads, parses as
 * JSON and reports through notifyResult with the server's result code or -3. Request id, pending
 * map and last response are instance state, so each new call overwrites the previous request's id.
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

public class AppFriendListRequest
  extends BaseRequest
{
  /**
   * Listener chain handed to NetworkClient on send, and again to bindHandler when a reply is
   * handled or the request is cancelled; requestAppFriendList replaces it on every call.
   */
  CallbackChain listeners;
  /**
   * Maps each request id returned by NetworkClient.sendRawRequest to its PendingResponse; an entry
   * is added on send and removed during handling or cancelling.
   */
  HashMap pendingRequests = new HashMap();
  /**
   * Last parsed reply; it is only replaced when bytes arrive, so the -3 path for an empty body
   * passes the previous response, or null if none was parsed yet.
   */
  JsonResponse response;
  /**
   * Id of the most recent send; a second request on the same object overwrites it.
   */
  int requestId;
  /**
   * Matches the literal command number passed to UrlProvider.getUrl and RequestEncoder below.
   */
  private final short commandId = 334;
  /**
   * Caller's pagination object, read for PageNo and PageSize and attached as-is to every returned
   * page list; it must be non-null before a request is encoded.
   */
  private NdPagination pageInfo;
  private String appId;
  
  /**
   * Hands the listener chain back to NetworkClient for the current request id and drops its
   * pending entry; any exception is printed and swallowed.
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
   * Looks up the PendingResponse for id, then releases the current request id and its map entry
   * before parsing, so the cleanup happens whichever branch reports.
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
    // A null or zero-length body counts as no reply: the caller gets -3 and an empty page list.
    if ((pending.getData() != null) && 
      (pending.getData().length != 0)) {
      this.response = new JsonResponse(pending.getData());
      if (this.response.isValid()) {
        // Code 0 builds the friend list, code 2 also clears the shared login state, and any other
        // code is passed through with an empty page list carrying only the pagination.
        int resultCode = this.response.getResultCode();
        switch (resultCode) {
        case 0: 
          DebugLog.debug(this.tag, "success request data!", this.context);
          List friends = new ArrayList();
          String friendList = this.response.getValue("FriendList");
          if (friendList != null) {
            // Entries are separated by ';', their fields by ','
            String[] entries = friendList.split(";");
            if ((entries != null) && (entries.length > 0)) {
              int count = entries.length;
              for (int index = 0; index < count; index++) {
                String entry = entries[index];
                // Without a limit, split drops trailing empty strings: "7,u,n,r,k,1" gives 6
                // fields and relation 1, while "7,u,n,r,k," gives 5 fields and leaves the relation
                // unset; entries with fewer than 5 fields are skipped.
                String[] fields = entry.split(",");
                if (fields.length >= 5) {
                  NdFriendUserInfo friendInfo = new NdFriendUserInfo();
                  NdBaseUserInfo baseInfo = new NdBaseUserInfo();
                  // Fields 0, 1 and 4 fill the base user's id, name and nickname; fields 2 and 3
                  // become the friend-level nickname and remark.
                  baseInfo.setUserId(fields[0]);
                  baseInfo.setUserName(fields[1]);
                  baseInfo.setNickname(fields[4]);
                  friendInfo.setUser(baseInfo);
                  friendInfo.setNickname(fields[2]);
                  friendInfo.setRemark(fields[3]);
                  if (fields.length > 5) {
                    String relation = fields[5];
                    // A whitespace-only sixth field counts as 0; any other non-numeric text makes
                    // Integer.parseInt throw NumberFormatException out of this method.
                    if ((relation == null) || (relation.trim().length() == 0)) {
                      relation = "0";
                    }
                    friendInfo.setRelation(Integer.parseInt(relation));
                  }
                  friends.add(friendInfo);
                }
              }
            }
          }
          String totalCount = this.response.getValue("TotalCount");
          // A missing or blank TotalCount becomes 0, so the page always carries a numeric total.
          if ((totalCount == null) || (totalCount.trim().equals(""))) {
            totalCount = "0";
          }
          NdPageList pageList = buildPageList();
          pageList.setList(friends);
          pageList.setTotalCount(Integer.parseInt(totalCount));
          notifyResult(this.response, resultCode, pageList);
          break;
        case 2: 
          DebugLog.error(this.tag, "this error code is " + resultCode, this.context);
          // The shared login flag and session token are cleared before the callback runs, so code
          // reacting to code 2 already sees the client as logged out.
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
        // A body that JsonResponse rejects is reported as -3, the same code as an empty reply.
        notifyResult(this.response, -3, buildPageList());
      }
    }
    else
    {
      notifyResult(this.response, -3, buildPageList());
    }
  }
  
  /**
   * Produces the same encoded body that requestAppFriendList builds inline for command 334.
   */
  private byte[] buildRequestBytes()
  {
    RequestEncoder encoder = new RequestEncoder((byte)0, (short)334, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("AppId", this.appId);
    params.addParam("PageNo", String.valueOf(this.pageInfo.getPage()));
    params.addParam("PageSize", String.valueOf(this.pageInfo.getPageSize()));
    return encoder.encode(params);
  }
  
  /**
   * Returns the request fields unencoded; RequestParams is returned as a HashMap, so it is one.
   */
  private HashMap buildRequestParams()
  {
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("AppId", this.appId);
    params.addParam("PageNo", String.valueOf(this.pageInfo.getPage()));
    params.addParam("PageSize", String.valueOf(this.pageInfo.getPageSize()));
    return params;
  }
  
  /**
   * Every reply path starts from this, so even failures carry the requested pagination, while list
   * and total are set only on success.
   */
  final NdPageList buildPageList()
  {
    NdPageList pageList = new NdPageList();
    pageList.setPagination(this.pageInfo);
    return pageList;
  }
  
  /**
   * Builds the same three-listener chain that requestAppFriendList builds inline, each listener
   * holding a reference to this request.
   */
  private void initListeners()
  {
    this.listeners = new CallbackChain();
    this.listeners.setSuccessListener(new AvatarRequestDoneListener(this));
    this.listeners.setFailListener(new AvatarRequestStatusListener(this));
    this.listeners.setTimeoutListener(new StatusListener0(this));
  }
  
  /**
   * Repeats the success-branch parsing of handleResponse on the stored response and reports it
   * with resultCode, so this.response must already be set.
   */
  private void notifyFriendList(int resultCode)
  {
    List friends = new ArrayList();
    String friendList = this.response.getValue("FriendList");
    if (friendList != null) {
      String[] entries = friendList.split(";");
      if ((entries != null) && (entries.length > 0)) {
        int count = entries.length;
        for (int index = 0; index < count; index++) {
          String entry = entries[index];
          String[] fields = entry.split(",");
          if (fields.length >= 5) {
            NdFriendUserInfo friendInfo = new NdFriendUserInfo();
            NdBaseUserInfo baseInfo = new NdBaseUserInfo();
            baseInfo.setUserId(fields[0]);
            baseInfo.setUserName(fields[1]);
            baseInfo.setNickname(fields[4]);
            friendInfo.setUser(baseInfo);
            friendInfo.setNickname(fields[2]);
            friendInfo.setRemark(fields[3]);
            if (fields.length > 5) {
              String relation = fields[5];
              if ((relation == null) || (relation.trim().length() == 0)) {
                relation = "0";
              }
              friendInfo.setRelation(Integer.parseInt(relation));
            }
            friends.add(friendInfo);
          } } } } String totalCount = this.response.getValue("TotalCount");
    if ((totalCount == null) || (totalCount.trim().equals(""))) {
      totalCount = "0";
    }
    
    NdPageList pageList = buildPageList();
    pageList.setList(friends);
    pageList.setTotalCount(Integer.parseInt(totalCount));
    notifyResult(this.response, resultCode, pageList);
  }
  
  /**
   * Sends using the fields already stored on this object, records the PendingResponse under the
   * new id and returns that id.
   */
  private int sendRequest()
  {
    PendingResponse pending = new PendingResponse();
    NetworkClient.getInstance();
    UrlProvider.getInstance();
    String address = UrlProvider.getUrl(334, ServiceConstants.cipherKey);
    RequestEncoder encoder = new RequestEncoder((byte)0, (short)334, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("AppId", this.appId);
    params.addParam("PageNo", String.valueOf(this.pageInfo.getPage()));
    params.addParam("PageSize", String.valueOf(this.pageInfo.getPageSize()));
    byte[] body = encoder.encode(params);
    this.requestId = NetworkClient.sendRawRequest(address, body, pending, null, this.listeners, this.context);
    this.pendingRequests.put(this.requestId, pending);
    return this.requestId;
  }
  
  /**
   * The reply arrives through the listener chain, not the return value; the returned id is the key
   * under which this request's PendingResponse is stored.
   */
  public final int requestAppFriendList(NdPagination pagination, String id, Context ctx, NdCallbackListener callback)
  {
    this.pageInfo = pagination;
    this.appId = id;
    this.context = ctx;
    this.listener = callback;
    this.listeners = new CallbackChain();
    this.listeners.setSuccessListener(new AvatarRequestDoneListener(this));
    this.listeners.setFailListener(new AvatarRequestStatusListener(this));
    this.listeners.setTimeoutListener(new StatusListener0(this));
    DebugLog.debug(this.tag, "begin request data!", ctx);
    PendingResponse pending = new PendingResponse();
    NetworkClient.getInstance();
    UrlProvider.getInstance();
    String address = UrlProvider.getUrl(334, ServiceConstants.cipherKey);
    RequestEncoder encoder = new RequestEncoder((byte)0, (short)334, this.context);
    DebugLog.debug("TAG", "Set request parameters!", this.context);
    RequestParams params = new RequestParams();
    params.addParam("AppId", this.appId);
    params.addParam("PageNo", String.valueOf(this.pageInfo.getPage()));
    params.addParam("PageSize", String.valueOf(this.pageInfo.getPageSize()));
    byte[] body = encoder.encode(params);
    // pending is the holder whose getData() handleResponse later reads.
    this.requestId = NetworkClient.sendRawRequest(address, body, pending, null, this.listeners, this.context);
    this.pendingRequests.put(this.requestId, pending);
    return this.requestId;
  }
}
