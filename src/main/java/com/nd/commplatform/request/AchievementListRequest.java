/*
 * Requests one page of achievement records from the app server and turns the JSON reply into an
 * NdPageList of NdAppAchieveInfo entries for the caller's listener. requestPage stores the page,
 * app id, uin, context and listener in fields. It then wires a CallbackChain to three listener
 * objects that hold this instance, encodes the parameters and hands them to NetworkClient, keeping
 * the PendingResponse in pendingRequests under the returned id. checkCallerStack later takes that
 * id, detaches the entry, parses the bytes and reports a result code through notifyResult. The
 * helper methods repeat parts of that flow and read the same fields, so those fields must be set
 * before the helpers run.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementListRequest extends BaseRequest {

    private int appId;
    private String uin;

    /**
     * Page to fetch. PageNo and PageSize are sent from its getPage and getPageSize, and
     * buildPageList puts this same object into the result.
     */
    NdPagination pagination;
    /**
     * Id returned by NetworkClient.sendRawRequest for the latest send. Each send overwrites it, so
     * this field tracks only the most recent request of this instance.
     */
    int requestId;
    /**
     * Parsed reply from the last checkCallerStack. notifyPageResult reads it, and the empty-data
     * path passes whatever it holds at that moment, which is null before any parse.
     */
    JsonResponse response;

    /**
     * Raw map from request id (a boxed Integer) to the PendingResponse that receives the reply
     * bytes. An entry is added after each send and removed when the reply is handled.
     */
    HashMap pendingRequests = new HashMap();

    CallbackChain callbacks;

    /**
     * Command id given to both UrlProvider.getUrl and RequestEncoder, so the URL and the encoded
     * body name the same command.
     */
    private final short cmdId = 511;

    public AchievementListRequest() {}

    /**
     * Returns a new NdPageList that carries the current pagination. Callers then set the total
     * count and the list.
     */
    private NdPageList buildPageList() {
        NdPageList pageList = new NdPageList();
        pageList.setPagination(pagination);
        return pageList;
    }

    /**
     * Builds the same three-listener chain that requestPage builds inline, with each listener
     * holding this instance.
     */
    private void initHandlers() {

        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new SessionCCompleteListener(this));
        callbacks.setProgressListener(new SessionCStatusListener(this));
        callbacks.setFailListener(new SessionCFailureListener(this));
    }

    /**
     * Rebinds callbacks to the current requestId on NetworkClient and drops that id's pending
     * entry. Any exception is printed and swallowed.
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
     * Handles the reply for request id i and turns it into exactly one notifyResult call: -3 for
     * missing or invalid data, otherwise the server's code, with a page list only for code 0.
     */
    void checkCallerStack(int i) {
        // The entry is looked up before it is removed below, so the reply bytes stay reachable
        // after the map no longer holds them.
        PendingResponse pendingResponse = (PendingResponse) pendingRequests.get(i);


        // Binds the requestId field rather than i, but removes the entry keyed by i. Failures here
        // are only printed, so parsing still goes ahead.
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, callbacks);
            pendingRequests.remove(i);
        } catch (Exception e) {
			e.printStackTrace();
		}
        byte[] data = pendingResponse.getData();
        // Null or zero-length bytes are reported as -3 with no payload.
        if (data == null || data.length == 0) {
            notifyResult(response, -3, null);
            return;
        }

        response = new JsonResponse(pendingResponse.getData());
        // -3 also covers bytes that JsonResponse does not accept as a valid reply.
        if (!response.isValid()) {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        int code = response.getCode();
        switch (code) {
            // Each AchievementList element becomes an NdAppAchieveInfo. An element that throws
            // JSONException, for example one without AchievementId, is printed and left out, so
            // the list can be shorter than the array.
            case 0:
                DebugLog.debug(tag, "success request data!", context);
                ArrayList appList = new ArrayList();
                JSONArray appJsonArray = response.getArray("AchievementList");
                if (null != appJsonArray && appJsonArray.length() > 0) {
                    int length = appJsonArray.length();
                    for (int index = 0; index < length; index++) {
                        try {
                            JSONObject appJsonObj = appJsonArray.getJSONObject(index);
                            NdAppAchieveInfo achieve = new NdAppAchieveInfo();
                            // Keys map to setters as written: Description goes to setIconUrl,
                            // DisplayText to setDescription, UpdateTime to setCreateTime, CheckSum
                            // to setUpdateTime, CurrentValue to setUrl and CompletValue to
                            // setDetail.
                            achieve.setAchieveId(appJsonObj.getString("AchievementId"));
                            achieve.setName(appJsonObj.getString("AchievementName"));
                            achieve.setIconUrl(appJsonObj.getString("Description"));
                            // Only an IsUnlock of exactly 1 marks the item unlocked. A value of 0
                            // or 2, or a missing key, gives false. A value that getInt cannot read
                            // as a number throws JSONException and drops the element.
                            if (appJsonObj.has("IsUnlock")) {
                                boolean isUnlock = (1 == appJsonObj.getInt("IsUnlock"));
                                achieve.setUnlocked(isUnlock);
                            } else {
                                achieve.setUnlocked(false);
                            }
                            if (appJsonObj.has("DisplayText")) {
                                String displayText = appJsonObj.getString("DisplayText");
                                achieve.setDescription(displayText);
                            }
                            if (appJsonObj.has("UpdateTime")) {
                                String updateTime = appJsonObj.getString("UpdateTime");
                                achieve.setCreateTime(updateTime);
                            }
                            if (appJsonObj.has("CheckSum")) {
                                String checkSum = appJsonObj.getString("CheckSum");
                                achieve.setUpdateTime(checkSum);
                            }
                            if (appJsonObj.has("CurrentValue")) {
                                achieve.setUrl(appJsonObj.getString("CurrentValue"));
                            }
                            if (appJsonObj.has("CompletValue")) {
                                achieve.setDetail(appJsonObj.getString("CompletValue"));
                            }

                            appList.add(achieve);
                        } catch (JSONException e2) {
							e2.printStackTrace();
						}
                    }
                }
                // A null or blank TotalCount becomes 0, e.g. "  " becomes "0" and then 0. A
                // non-numeric value makes Integer.parseInt throw NumberFormatException, which is
                // not caught here.
                String totalCount = response.getString("TotalCount");
                if (null == totalCount || totalCount.trim().equals("")) {
                    totalCount = "0";
                }

                NdPageList pageList = buildPageList();
                pageList.setTotalCount(Integer.parseInt(totalCount));
                pageList.setList(appList);
                notifyResult(response, code, pageList);
                break;
            // Code 2 clears the shared login flag and session token in ClientState before
            // reporting, so other code that reads ClientState sees the client as logged out.
            case 2:
                DebugLog.error(tag, "this error code is " + code, context);
                ClientState.loggedIn = false;
                ClientState.sessionToken = null;
                notifyResult(response, code, null);
                break;
            // Any other code is passed to the listener unchanged, with no payload.
            default:
                DebugLog.error(tag, "this error code is " + code, context);
                notifyResult(response, code, null);
                break;
        }
    }


    /**
     * Rebuilds the same page list as the code-0 branch from the stored response and reports it
     * under errorCode. response must already be set, or the first getArray call throws
     * NullPointerException.
     */
    private void notifyPageResult(int errorCode) {
        ArrayList appList = new ArrayList();
        JSONArray appJsonArray = response.getArray("AchievementList");
        if (null != appJsonArray && appJsonArray.length() > 0) {
            int length = appJsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject appJsonObj = appJsonArray.getJSONObject(i);
                    NdAppAchieveInfo achieve = new NdAppAchieveInfo();
                    achieve.setAchieveId(appJsonObj.getString("AchievementId"));
                    achieve.setName(appJsonObj.getString("AchievementName"));
                    achieve.setIconUrl(appJsonObj.getString("Description"));
                    if (appJsonObj.has("IsUnlock")) {
                        boolean isUnlock = (1 == appJsonObj.getInt("IsUnlock"));
                        achieve.setUnlocked(isUnlock);
                    } else {
                        achieve.setUnlocked(false);
                    }
                    if (appJsonObj.has("DisplayText")) {
                        String displayText = appJsonObj.getString("DisplayText");
                        achieve.setDescription(displayText);
                    }
                    if (appJsonObj.has("UpdateTime")) {
                        String updateTime = appJsonObj.getString("UpdateTime");
                        achieve.setCreateTime(updateTime);
                    }
                    if (appJsonObj.has("CheckSum")) {
                        String checkSum = appJsonObj.getString("CheckSum");
                        achieve.setUpdateTime(checkSum);
                    }
                    if (appJsonObj.has("CurrentValue")) {
                        achieve.setUrl(appJsonObj.getString("CurrentValue"));
                    }
                    if (appJsonObj.has("CompletValue")) {
                        achieve.setDetail(appJsonObj.getString("CompletValue"));
                    }

                    appList.add(achieve);
                } catch (JSONException e2) {
					e2.printStackTrace();
				}
            }
        }
        String totalCount = response.getString("TotalCount");
        if (null == totalCount || totalCount.trim().equals("")) {
            totalCount = "0";
        }

        NdPageList pageList = buildPageList();
        pageList.setTotalCount(Integer.parseInt(totalCount));
        pageList.setList(appList);
        notifyResult(response, errorCode, pageList);
    }

    /**
     * Sends using fields that are already set, so pagination, uin, appId, context and callbacks
     * must be assigned first. It records the PendingResponse under the new id and returns that id.
     */
    private int sendRequest() {
        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        // Resolves against appServerUrl, while the other two request classes here use serverUrl.
        String resolveUrl = UrlProvider.getUrl(cmdId, ServiceConstants.appServerUrl);
        RequestEncoder encoder = new RequestEncoder((byte) 0, cmdId,context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("AppId", String.valueOf(appId));
        requestParams.put("Uin", uin);
        // Page values go out as decimal strings, e.g. page 2 with size 20 gives PageNo "2" and
        // PageSize "20".
        requestParams.put("PageNo", String.valueOf(pagination.getPage()));
        requestParams.put("PageSize", String.valueOf(pagination.getPageSize()));
        byte[] encoded =  encoder.encode(requestParams);
        // sendRawRequest receives the PendingResponse to fill and the chain to notify. The id it
        // returns is the key that checkCallerStack later looks up.
        requestId = NetworkClient.sendRawRequest(resolveUrl, encoded, pendingResponse, null,
                callbacks, context);
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

    /**
     * Encodes the same four parameters as sendRequest but returns the bytes without sending them.
     */
    private byte[] buildRequestBody() {
        RequestEncoder encoder = new RequestEncoder((byte) 0, cmdId,context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("AppId", String.valueOf(appId));
        requestParams.put("Uin", uin);
        requestParams.put("PageNo", String.valueOf(pagination.getPage()));
        requestParams.put("PageSize", String.valueOf(pagination.getPageSize()));
        byte[] encoded =  encoder.encode(requestParams);
        return encoded;
    }

    /**
     * Returns the parameters before encoding. Because a RequestParams is returned as a HashMap,
     * RequestParams must be a HashMap type.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("AppId", String.valueOf(appId));
        requestParams.put("Uin", uin);
        requestParams.put("PageNo", String.valueOf(pagination.getPage()));
        requestParams.put("PageSize", String.valueOf(pagination.getPageSize()));
        return requestParams;
    }


    /**
     * Stores every argument in a field first, because the listeners and checkCallerStack read them
     * later. It then sends one page request and returns its id.
     */
    public final int requestPage(NdPagination pagination, int appId, String uin, Context context,
                                 NdCallbackListener listener) {
        this.appId = appId;
        this.pagination = pagination;
        this.uin = uin;
        this.context = context;
        this.listener = listener;

        // Each call builds a new chain that replaces the previous one, so callbacks no longer
        // refers to the listeners of an earlier call.
        callbacks = new CallbackChain();
        callbacks.setSuccessListener(new SessionCCompleteListener(this));
        callbacks.setProgressListener(new SessionCStatusListener(this));
        callbacks.setFailListener(new SessionCFailureListener(this));

        DebugLog.debug(tag, "begin request data!", context);

        PendingResponse pendingResponse = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String resolveUrl = UrlProvider.getUrl(cmdId, ServiceConstants.appServerUrl);
        RequestEncoder encoder = new RequestEncoder((byte) 0, cmdId,this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("AppId", String.valueOf(this.appId));
        requestParams.put("Uin", this.uin);
        requestParams.put("PageNo", String.valueOf(this.pagination.getPage()));
        requestParams.put("PageSize", String.valueOf(this.pagination.getPageSize()));
        byte[] encoded =  encoder.encode(requestParams);
        requestId = NetworkClient.sendRawRequest(resolveUrl, encoded, pendingResponse, null,
                callbacks, this.context);
        // The entry must be stored under the returned id for checkCallerStack to find the reply
        // bytes.
        pendingRequests.put(requestId, pendingResponse);
        return requestId;
    }

}
