/*
 * Sends a paged friend-list query to the server and turns the reply into an NdPageList delivered
 * through notifyResult. getFriendList normalizes its inputs, builds the dispatcher's listeners,
 * encodes UserName, PageNo and PageSize, sends them, and stores the PendingResponse under the
 * returned request id. checkCallerStack later takes that entry, parses the JSON reply and, on
 * status 0, splits FriendList into user records. When a user name was given, the parsed list is
 * cached in pageList and sliced locally by slicePage. The methods share pageNo, pageSize, userName
 * and response, so getFriendList must run before checkCallerStack.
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

public class FriendListRequest4 extends BaseRequest {
    /**
     * Keys are the ids returned by sendRawRequest, autoboxed to Integer; checkCallerStack removes
     * an entry once it has read it.
     */
    HashMap pendingRequests = new HashMap(); // 所有未完成的请求，key:request id value:对应的ResponseData
    CallbackChain dispatcher; // handler for returning result.
    int requestId;
    JsonResponse response;
    /**
     * Passed both to UrlProvider.getUrl to pick the URL and to RequestEncoder, so the two always
     * agree on the command.
     */
    private final short commandCode = 306;

    // 用户名。
    String userName;
    // 页码。
    int pageNo = 1;
    // 每页的记录数。
    int pageSize;
    // 内存缓存的pageList，用于分页。
    NdPageList pageList;

    /**
     * 获取好友列表（新）
     */
    public final int getFriendList(String userName, int pageNo, int pageSize,
            Context context, NdCallbackListener listener) {
        // A null name becomes "" so that applyPageList can call equals without a null check; an
        // empty name keeps the server's list as it is.
        this.userName = userName == null ? "" : userName;
        // Values of 1 or less are treated as page 1.
        this.pageNo = pageNo > 1 ? pageNo : 1;
        // pageSize is not checked here; zero or a negative value goes straight into the request
        // and into slicePage's index arithmetic.
        this.pageSize = pageSize;
        this.context = context;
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
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
                commandCode, context);
        // 3. get parameter map
        RequestParams parameters = buildParams();
        // 4. encode parameter map
        byte[] requestData = requestEncoder.encode(parameters);
        // 5. send out request
        requestId = NetworkClient.sendRawRequest(requestUrl, requestData,
                responseData, null, dispatcher, context);
        // checkCallerStack looks this same PendingResponse up by id to read the reply bytes, so
        // the put must use the id just returned.
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // Each call replaces the previous dispatcher; the three listeners hold this instance and
        // route their callbacks back to it.
        dispatcher = new CallbackChain();
        dispatcher.setResultListener(new ResultListener4(this));
        dispatcher.setErrorListener(new ErrorListener4(this));
        dispatcher.setStatusListener(new StatusListener4(this));
    }

    /**
     * 构建请求参数
     */
    private RequestParams buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams parameters = new RequestParams();
        parameters.put("UserName", userName);
        // The encoder receives strings only; pageNo has already been raised to at least 1.
        parameters.put("PageNo", String.valueOf(pageNo));
        parameters.put("PageSize", String.valueOf(pageSize));
        return parameters;
    }

    /**
     * Called with a request id from sendRawRequest; every reply branch below reports a page list
     * carrying the current pagination, so callers always get a non-null result object.
     */
    void checkCallerStack(int requestId) {
        PendingResponse responseData = (PendingResponse) pendingRequests
                .get(requestId);
        // cancel the finished request
        try {
            NetworkClient.getInstance();
            // Uses the parameter id, whereas cancelRequest uses the requestId field of the latest
            // send.
            NetworkClient.bindHandler(requestId, dispatcher);
            pendingRequests.remove(Integer.valueOf(requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // whether there is available data.
        if (responseData.getData() == null || responseData.getData().length == 0) {
            // At this point the response field still holds whatever an earlier reply left, which
            // is null on the first call.
            notifyResult(response, -3, createEmptyPageList());
            return;
        }
        // parse the response data
        response = new JsonResponse(responseData.getData());
        // check the validity of response data
        if (!response.isValid()) {
            // the response fromat is invalid
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, createEmptyPageList());
            return;
        }
        // response data is valid, process the request result.
        int status = response.getStatus();
        // Status 0 parses the list, 2 also clears the shared login state, and any other status is
        // passed through with an empty page.
        switch (status) {
        case 0:
            DebugLog.debug(tag, "success request data!", context);
            // parse the response data
            NdPageList pageList = createEmptyPageList();
            // 解析总数。
            String totalCount = response.getField("TotalCount");
            // A missing or blank TotalCount counts as 0; any other non-numeric text makes parseInt
            // throw NumberFormatException.
            if (totalCount == null || totalCount.trim().equals("")) {
                totalCount = "0";
            }
            pageList.setTotalCount(Integer.parseInt(totalCount));
            ArrayList<NdFriendUserInfo> list = new ArrayList<NdFriendUserInfo>();
            // 解析好友列表。
            String friendList = response.getField("FriendList");
            // Records are separated by ';' and fields by ','. For example,
            // "7,alice,Al,mate,Alice,1" gives user id 7, user name alice, friend nickname Al,
            // remark mate, base nickname Alice and relation 1.
            if (friendList != null && !friendList.equals("")) {
                String[] cachedFriendNames = friendList.split(";");
                if (cachedFriendNames != null && cachedFriendNames.length > 0) {
                    for (int i = 0; i < cachedFriendNames.length; i++) {
                        String[] cachedFriendData = cachedFriendNames[i].split(",");
                        // Records with fewer than six fields are skipped and any fields past the
                        // sixth are ignored. split drops trailing empty strings, so "7,a,b,c,d,"
                        // has only five fields and is skipped too.
                        if (cachedFriendData.length >= 6) {
                            NdFriendUserInfo userInfo = new NdFriendUserInfo();
                            NdBaseUserInfo baseUserInfo = new NdBaseUserInfo();
                            baseUserInfo.setUserId(cachedFriendData[0]);
                            baseUserInfo.setUserName(cachedFriendData[1]);
                            baseUserInfo.setNickname(cachedFriendData[4]);
                            userInfo.setUser(baseUserInfo);
                            userInfo.setNickname(cachedFriendData[2]);
                            userInfo.setRemark(cachedFriendData[3]);
                            if(cachedFriendData.length >= 5){
                            	// Index 5 is in range because of the six-field guard above; a
                            	// blank relation is read as 0.
                            	String relation = cachedFriendData[5];
                            	if(relation == null || relation.trim().length() == 0)
                            		relation = "0";
                            	userInfo.setRelation(Integer.parseInt(relation));
                            }
                            list.add(userInfo);
                        }
                    }
                }

            }
            pageList.setList(list);

            // 本地搜索好友，只能重新拿pageList内存缓存。
            NdPageList newPageList = applyPageList(pageList);
            // newPageList is either the full parsed list or the locally sliced page, depending on
            // userName.
            notifyResult(response, status, newPageList);
            break;
        case 2:
            DebugLog.error(tag,
                    "this error code is " + status, context);
            // Clears the shared session state before notifying, so listeners already see the user
            // as logged out.
            ClientState.loggedIn = false;
            ClientState.sessionToken = null;
            notifyResult(response, status, createEmptyPageList());
            break;
        default:
            DebugLog.error(tag,
                    "this error code is " + status, context);
            notifyResult(response, status, createEmptyPageList());
        }
    }

    /**
     * 处理好友列表的结果
     */
    private void processResult(int status) {
        // Repeats the status-0 parsing of checkCallerStack but reads the response field, so it
        // needs checkCallerStack to have parsed a reply first. Keep both in step if the list
        // format changes.
        NdPageList pageList = createEmptyPageList();
        // 解析总数。
        String totalCount = response.getField("TotalCount");
        if (totalCount == null || totalCount.trim().equals("")) {
            totalCount = "0";
        }
        pageList.setTotalCount(Integer.parseInt(totalCount));
        ArrayList<NdFriendUserInfo> list = new ArrayList<NdFriendUserInfo>();
        // 解析好友列表。
        String friendList = response.getField("FriendList");
        if (friendList != null && !friendList.equals("")) {
            String[] cachedFriendNames = friendList.split(";");
            if (cachedFriendNames != null && cachedFriendNames.length > 0) {
                for (int i = 0; i < cachedFriendNames.length; i++) {
                    String[] cachedFriendData = cachedFriendNames[i].split(",");
                    if (cachedFriendData.length >= 6) {
                        NdFriendUserInfo userInfo = new NdFriendUserInfo();
                        NdBaseUserInfo baseUserInfo = new NdBaseUserInfo();
                        baseUserInfo.setUserId(cachedFriendData[0]);
                        baseUserInfo.setUserName(cachedFriendData[1]);
                        baseUserInfo.setNickname(cachedFriendData[4]);
                        userInfo.setUser(baseUserInfo);
                        userInfo.setNickname(cachedFriendData[2]);
                        userInfo.setRemark(cachedFriendData[3]);
                        if(cachedFriendData.length >= 5){
                        	String relation = cachedFriendData[5];
                        	if(relation == null || relation.trim().length() == 0)
                        		relation = "0";
                        	userInfo.setRelation(Integer.parseInt(relation));
                        }
                        list.add(userInfo);
                    }
                }
            }

        }
        pageList.setList(list);

        // 本地搜索好友，只能重新拿pageList内存缓存。
        NdPageList newPageList = applyPageList(pageList);
        notifyResult(response, status, newPageList);
    }

    /**
     * 编码请求参数
     */
    private byte[] encodeRequest() {
        // Builds the same encoder and parameters as getFriendList; sendRequest uses it for a
        // resend with the stored fields.
        RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
                commandCode, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams parameters = new RequestParams();
        parameters.put("UserName", userName);
        parameters.put("PageNo", String.valueOf(pageNo));
        parameters.put("PageSize", String.valueOf(pageSize));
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
        // Needs dispatcher from an earlier initListeners call; the new id overwrites the requestId
        // field.
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * 取消请求
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            // Acts on the requestId field, so it refers only to the most recent send.
            NetworkClient.bindHandler(this.requestId, dispatcher);
            pendingRequests.remove(Integer.valueOf(this.requestId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建带当前分页信息的空pageList对象。
     */
    final NdPageList createEmptyPageList() {
        // The pagination comes from the current fields, so pageNo and pageSize must be set before
        // this is called.
        NdPageList pageList = new NdPageList();

        NdPagination ps = new NdPagination();
        ps.setPage(pageNo);
        ps.setPageSize(pageSize);
        pageList.setPagination(ps);
        return pageList;
    }

    /**
     * 取本地pageList
     */
    private NdPageList applyPageList(NdPageList pageList) {
        // With a non-empty name, the full parsed list is kept in pageList and only the requested
        // page is returned; the server's TotalCount is kept.
        if (!userName.equals("")) {
            // 本地分页
            this.pageList = pageList;
            NdPageList newPageList = slicePage(pageNo, pageSize);
            pageList = newPageList;
        }
        return pageList;
    }

    /**
     * 根据pageNo和pageSize从内存缓存里拿数据。
     */
    final NdPageList slicePage(int pageNo, int pageSize) {
        NdPageList newPageList = createEmptyPageList();
        if (pageList != null) {
            List<NdFriendUserInfo> friendList = new ArrayList<NdFriendUserInfo>();
            // The range is start inclusive to end exclusive. For example, pageNo 2, pageSize 10
            // and 15 cached entries give start 10 and end 20, clamped to 15, so 5 entries are
            // returned.
            int start = (pageNo - 1) * pageSize;
            // If start is at or past end, the loop runs zero times and an empty page is returned.
            start = start < 0 ? 0 : start;
            int end = pageNo * pageSize;
            end = end < pageList.getList().size() ? end : pageList.getList().size();
            for (int i = start; i < end; i++) {
                NdFriendUserInfo userInfo = (NdFriendUserInfo) pageList.getList().get(i);
                // Each entry is copied into new objects, so callers changing returned items don't
                // alter the cached pageList entries.
                NdFriendUserInfo info = new NdFriendUserInfo();
                NdBaseUserInfo baseUserInfo = new NdBaseUserInfo();
                baseUserInfo.setUserId(userInfo.getUser().getUserId());
                baseUserInfo.setUserName(userInfo.getUser().getUserName());
                baseUserInfo.setNickname(userInfo.getUser().getNickname());
                info.setUser(baseUserInfo);
                info.setNickname(userInfo.getNickname());
                info.setRemark(userInfo.getRemark());
                info.setRelation(userInfo.getRelation());
                friendList.add(info);
            }
            newPageList.setList(friendList);
            // The total comes from the server's TotalCount, not from the size of the cached list.
            newPageList.setTotalCount(pageList.getTotalCount());
        } else {
            // With no cache yet, the page has no list set and a total of 0.
            newPageList.setTotalCount(0);
        }
        return newPageList;
    }
}
