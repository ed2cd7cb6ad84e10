/*
 * Fetches one page of stranger user records from the platform under request code 332 and hands
 * them to the caller's listener as an NdPageList. requestStrangerList stores the app id,
 * pagination, context and listener, and builds a fresh callback chain. It then encodes AppId,
 * PageNo and PageSize, sends them through NetworkClient and files a PendingResponse under the
 * returned request id. checkCallerStack later takes that PendingResponse, parses its bytes as JSON
 * and turns the UserList string into NdStrangerUserInfo entries. Each branch of that handling ends
 * in a notifyResult call carrying a page list tied to the caller's pagination.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fields set by requestStrangerList are read again when the reply is handled. buildPageList
 * reads pagination at reply time, so calling requestStrangerList again before a reply arrives
 * makes that reply carry the newer pagination.
 */
public class StrangerListRequest extends BaseRequest {
    /**
     * Set by requestStrangerList. Both fields are read at send time to fill the request
     * parameters, and pagination is read again at reply time by buildPageList.
     */
    private String appId;
    private NdPagination pagination;
    
    /**
     * The code 332 is passed both to UrlProvider.getUrl and to every RequestEncoder built here.
     */
    public StrangerListRequest() {
        requestCode = 332;
    }

    /**
     * Sends the current appId and pagination the same way requestStrangerList does, but it does
     * not set context, listener or callbacks first. Those must already hold values from an earlier
     * requestStrangerList call.
     */
    private int sendRequest() {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(requestCode, ServiceConstants.cipherG);
        RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("AppId", appId);
        httpParams.put("PageNo", String.valueOf(pagination.getPage()));
        httpParams.put("PageSize", String.valueOf(pagination.getPageSize()));

        requestId = NetworkClient.sendRawRequest(url, encoder.encode(httpParams), responseData, null, callbacks, context);
        // The PendingResponse is filed under the id NetworkClient returned. This map entry is what
        // lets checkCallerStack find the reply bytes for that id later.
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * Builds the success result from the response field, which must already be set; the caller
     * supplies the status code. It parses the same record layout as the success branch of
     * checkCallerStack.
     */
    @SuppressWarnings("unchecked")
    private void handleResponse(int statusCode) {
    	List<NdStrangerUserInfo> list = new ArrayList<NdStrangerUserInfo>();
        // UserList holds records separated by ';' whose fields are separated by ','. A missing
        // UserList yields an empty list rather than an error, and an empty string splits into one
        // empty record that is skipped.
        String userList = response.getString("UserList");
        if (null != userList) {
            String[] users = userList.split(";");
            if (null != users && users.length > 0) {
                for (String user : users) {
                    String[] fields = user.split(",");
                    // String.split drops trailing empty strings. A record whose last fields are
                    // blank, such as '10,ann,1,11,22,30,' (six pieces), fails the seven-field test
                    // and is skipped without notice.
                    if (fields.length >= 7) {
                        NdStrangerUserInfo ndStrangerUserInfo = new NdStrangerUserInfo();
                        
                        NdBaseUserInfo baseUserInfo = new NdBaseUserInfo();
                        // The field order is id, user name, sex, province code, city code, age,
                        // nickname, and then the optional level.
                        baseUserInfo.setUserId(fields[0]);
                        baseUserInfo.setUserName(fields[1]);
                        
                        baseUserInfo.setNickname(fields[6]);
                        
                        ndStrangerUserInfo.setBaseInfo(baseUserInfo);
                        String userSex = fields[2];
                        // The sex code '1' maps to Male and '2' to Female. Any other text,
                        // including an empty field, leaves NdSex.NULL.
                        NdSex sex = NdSex.NULL;
                        if (userSex != null) {
                            if (userSex.equals("1")) {
                                sex = NdSex.Male;
                            } else if (userSex.equals("2")) {
                                sex = NdSex.Female;
                            }
                        }
                        ndStrangerUserInfo.setSex(sex);
                        ndStrangerUserInfo.setProvinceCode(fields[3]);
                        ndStrangerUserInfo.setCityCode(fields[4]);
                        String strAge = fields[5];
                        // A blank age becomes 0. Non-numeric text such as 'n/a' makes
                        // Integer.parseInt throw NumberFormatException, which aborts the whole
                        // parse before notifyResult is reached.
                        if (strAge == null || strAge.trim().equals("")) {
                            strAge = "0";
                        }
                        ndStrangerUserInfo.setAge(Integer.parseInt(strAge));
                        // the level is an optional eighth field
                        if (fields.length >= 8) {
                            String strLevel = fields[7];
                            // A blank level is read as 0. When there is no eighth field, setLevel
                            // is never called and the entry keeps NdStrangerUserInfo's default
                            // level.
                            if (strLevel == null || strLevel.trim().length() == 0)
                                strLevel = "0";
                            ndStrangerUserInfo.setLevel(Integer.parseInt(strLevel));
                        }
                        list.add(ndStrangerUserInfo);
                    }
                }
            }
        }
        
        // The total comes from TotalCount, independently of how many records were parsed. Missing
        // or blank text becomes 0, while non-numeric text throws from parseInt.
        String totalCount = response.getString("TotalCount");
        if (totalCount == null || totalCount.trim().equals("")) {
            totalCount = "0";			
        }
        
        NdPageList ndPageList = buildPageList();
        ndPageList.setList(list);
        ndPageList.setTotalCount(Integer.parseInt(totalCount));

        notifyResult(response, statusCode, ndPageList);
    }

    /**
     * Creates the result container with the caller's pagination only. Error paths deliver it
     * without setting a list or total, so the listener still gets the requested page and page
     * size.
     */
    final NdPageList buildPageList() {
    	NdPageList ndPageList = new NdPageList();
    	ndPageList.setPagination(pagination);
        return ndPageList;
    }

    /**
     * Produces the same encoded body that requestStrangerList sends, without sending it. It reads
     * context, appId and pagination, so a null pagination throws NullPointerException here.
     */
    private byte[] encodeRequest() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("AppId", appId);
        httpParams.put("PageNo", String.valueOf(pagination.getPage()));
        httpParams.put("PageSize", String.valueOf(pagination.getPageSize()));
        return encoder.encode(httpParams);
    }

    /**
     * Returns the unencoded map of the three parameters. Returning RequestParams as a HashMap
     * compiles only because RequestParams is a HashMap subtype.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("AppId", appId);
        httpParams.put("PageNo", String.valueOf(pagination.getPage()));
        httpParams.put("PageSize", String.valueOf(pagination.getPageSize()));
        return httpParams;
    }

    /**
     * Completes a request once the network layer reports back: it takes the stored
     * PendingResponse, drops the map entry, validates the body and dispatches on the status code.
     * Status 0 delivers the parsed page. Every other status, and code -3 for an empty or invalid
     * body, delivers a page list holding only the pagination.
     */
    @SuppressWarnings("unchecked")
    void checkCallerStack(int requestId) {
        // The PendingResponse is read before the entry is removed below, so its data stays
        // reachable after the map no longer holds it.
        PendingResponse responseData = (PendingResponse) pendingRequests.get(requestId);
        // Exceptions from rebinding the handler or removing the entry are printed and swallowed,
        // so the reply is still parsed and reported.
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(this.requestId, callbacks);
            pendingRequests.remove(this.requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or zero-length body counts as no reply and is reported as -3 without being
        // parsed.
        if (responseData.getData() != null && responseData.getData().length != 0) {
            response = new JsonResponse(responseData.getData());
            // When isValid is false, the body is reported as -3, and the listener still receives
            // the JsonResponse just built.
            if (response.isValid()) {
                // Code 0 is success, code 2 clears the stored login state, and any other code is
                // passed to the listener as received.
                int statusCode = response.getCode();
                switch (statusCode) {
                case 0: {
                    DebugLog.debug(tag, "success request data!", context);
                    // This is the same record parsing as handleResponse, so a change to the record
                    // layout has to be made in both places.
                    List<NdStrangerUserInfo> list = new ArrayList<NdStrangerUserInfo>();
                    String userList = response.getString("UserList");
                    if (null != userList) {
                        String[] users = userList.split(";");
                        if (null != users && users.length > 0) {
                            for (String user : users) {
                                String[] fields = user.split(",");
                                if (fields.length >= 7) {
                                    NdStrangerUserInfo ndStrangerUserInfo = new NdStrangerUserInfo();
                                    
                                    NdBaseUserInfo baseUserInfo = new NdBaseUserInfo();
                                    baseUserInfo.setUserId(fields[0]);
                                    baseUserInfo.setUserName(fields[1]);
                                    
                                    baseUserInfo.setNickname(fields[6]);
                                    
                                    ndStrangerUserInfo.setBaseInfo(baseUserInfo);
                                    String userSex = fields[2];
                                    NdSex sex = NdSex.NULL;
                                    if (userSex != null) {
                                        if (userSex.equals("1")) {
                                            sex = NdSex.Male;
                                        } else if (userSex.equals("2")) {
                                            sex = NdSex.Female;
                                        }
                                    }
                                    ndStrangerUserInfo.setSex(sex);
                                    ndStrangerUserInfo.setProvinceCode(fields[3]);
                                    ndStrangerUserInfo.setCityCode(fields[4]);
                                    String strAge = fields[5];
                                    if (strAge == null || strAge.trim().equals("")) {
                                        strAge = "0";
                                    }
                                    ndStrangerUserInfo.setAge(Integer.parseInt(strAge));
                                    // the level is an optional eighth field
                                    if (fields.length >= 8) {
                                        String strLevel = fields[7];
                                        if (strLevel == null || strLevel.trim().length() == 0)
                                            strLevel = "0";
                                        ndStrangerUserInfo.setLevel(Integer.parseInt(strLevel));
                                    }
                                    list.add(ndStrangerUserInfo);
                                }
                            }
                        }
                    }
    				
    				// As in handleResponse, a non-numeric TotalCount throws here after the list is
    				// built, and the listener is not called.
    				String totalCount = response.getString("TotalCount");
    				if (totalCount == null || totalCount.trim().equals("")) {
    				    totalCount = "0";			
    				}
    				
    				NdPageList ndPageList = buildPageList();
    				ndPageList.setList(list);
    				ndPageList.setTotalCount(Integer.parseInt(totalCount));

                    notifyResult(response, statusCode, ndPageList);
                    break;
                }
                case 2: {
                    DebugLog.error(tag, "this error code is " + statusCode,
                            context);
                    // Login state is cleared before notifying, so code run by the listener already
                    // sees the client as logged out and without a session token.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    notifyResult(response, statusCode, buildPageList());
                    break;
                }
                default:
                    DebugLog.error(tag, "this error code is " + statusCode,
                            context);
                    notifyResult(response, statusCode, buildPageList());
                    break;
                }
            } else {
                DebugLog.error(tag, "Invalid data!", context);
                notifyResult(response, -3, buildPageList());
            }
        } else {
            notifyResult(response, -3, buildPageList());
        }
    }

    /**
     * Calls NetworkClient.bindHandler for the latest request id and drops its PendingResponse.
     * Unlike checkCallerStack, it reports nothing to the listener, and any exception is only
     * printed.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, callbacks);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point: it stores the arguments, builds a new callback chain, and sends page
     * pagination.getPage() of size pagination.getPageSize() for appId. It returns the id under
     * which the reply is tracked, and pagination must not be null. The fields are set before
     * initCallbacks and sending because the listeners and the later reply handling read them from
     * this instance.
     */
    @SuppressWarnings("unchecked")
	public final int requestStrangerList(String appId, NdPagination pagination, Context context, NdCallbackListener ndCallbackListener) {
        this.appId= appId;
        this.pagination = pagination;
        this.context = context;
        this.listener = ndCallbackListener;
        initCallbacks();
        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(requestCode, ServiceConstants.cipherG);
        RequestEncoder encoder = new RequestEncoder((byte) 0, requestCode, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams httpParams = new RequestParams();
        httpParams.put("AppId", this.appId);
        httpParams.put("PageNo", String.valueOf(pagination.getPage()));
        httpParams.put("PageSize", String.valueOf(pagination.getPageSize()));
        
        this.requestId = NetworkClient.sendRawRequest(url, encoder.encode(httpParams), responseData, null, callbacks, this.context);
        // this.requestId keeps only the newest id, while the map can hold one entry per call.
        pendingRequests.put(this.requestId, responseData);
        return this.requestId;
    }

    /**
     * Wires progress, status and error listeners, each given this instance, into a new
     * CallbackChain that is then handed to NetworkClient with the request.
     */
    private void initCallbacks() {
        callbacks = new CallbackChain();
        callbacks.setProgressListener(new PlatformRequestDoneListener(this));
        callbacks.setStatusListener(new PlatformRequestStatusListener(this));
        callbacks.setErrorListener(new PlatformRequestErrorListener(this));
    }

    /**
     * Id of the most recent send. checkCallerStack and cancelRequest remove the map entry stored
     * under this value.
     */
    int requestId;
    /**
     * Raw map from request id to its PendingResponse. Int keys are autoboxed to Integer on both
     * put and get, so lookups match.
     */
    HashMap pendingRequests = new HashMap();
    private final short requestCode;
    CallbackChain callbacks;
    /**
     * The last reply parsed by checkCallerStack; handleResponse reads from it.
     */
    JsonResponse response;
}
