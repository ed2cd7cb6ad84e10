/*
 * Fetches one page of activity messages from the server and hands the result to the caller's
 * listener. request stores the pagination, context and listener, builds a callback chain, encodes
 * PageNo and PageSize, sends them, and files the PendingResponse under the returned request id.
 * checkCallerStack later looks that id up, drops it from the map, parses the JSON reply into an
 * NdAllFriendActivityMsgList and reports it through notifyResult. The pagination field is shared
 * by request, the body builders and createPageList, so request must run before any of them.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdActivityMsgInfo;
import com.nd.commplatform.entry.NdAllFriendActivityMsgList;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdUserMsgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMsgListTask extends BaseRequest {
	/**
	 * Passed both to UrlProvider.getUrl and to each RequestEncoder this class builds, so one value
	 * selects the endpoint and goes into every encoded request.
	 */
	private final short protocolId = 401;
	CallbackChain chain;
	JsonResponse response;
	/**
	 * Maps each request id, boxed as an Integer, to the PendingResponse for its reply. Entries are
	 * added on each send and removed in checkCallerStack or cancelRequest.
	 */
	HashMap pendingRequests = new HashMap();
	private NdPagination pagination;
	/**
	 * Id of the most recent send; each new send overwrites it, so only the latest id is kept here.
	 */
	int requestId;

	/**
	 * Returns the id from NetworkClient.sendRawRequest. For a pagination of page 2 and size 20 the
	 * encoded parameters are PageNo="2" and PageSize="20".
	 */
	private int request(NdPagination paramNdPagination, Context ctx,
			NdCallbackListener callback) {
		this.pagination = paramNdPagination;
		this.context = ctx;
		this.listener = callback;
		// The chain is rebuilt on every call, with all three listeners bound to this task
		// instance.
		chain = new CallbackChain();
		chain.setSuccessListener(new ResultListener11(this));
		chain.setErrorListener(new ErrorListener11(this));
		chain.setProgressListener(new StatusListener11(this));
		DebugLog.debug(tag, "begin request data!", context);
		PendingResponse localPendingResponse = new PendingResponse();

		byte[] arrayOfByte = null;
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String str = UrlProvider.getUrl(protocolId,
				ServiceConstants.cipherH);

		RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
				protocolId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("PageNo", String.valueOf(pagination.getPage()));
		localRequestParams.put("PageSize",
				String.valueOf(pagination.getPageSize()));

		arrayOfByte = localRequestEncoder.encode(localRequestParams);
		// The same PendingResponse is stored under the returned id, so checkCallerStack can read
		// the reply bytes back from it through getData.
		requestId = NetworkClient.sendRawRequest(str, arrayOfByte,
				localPendingResponse, null, chain, context);
		pendingRequests.put(Integer.valueOf(requestId), localPendingResponse);
		return requestId;
	}

	private void initChain() {
		chain = new CallbackChain();
		chain.setSuccessListener(new ResultListener11(this));
		chain.setErrorListener(new ErrorListener11(this));
		chain.setProgressListener(new StatusListener11(this));
	}

	/**
	 * Turns the reply bytes for the given id into a result for notifyResult. It reports -3 for
	 * missing or empty bytes or an invalid reply, and the server code otherwise; only code 0
	 * carries a parsed page. The entry is read before it is removed, so the local variable still
	 * holds it afterwards.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse localPendingResponse = (PendingResponse) pendingRequests
				.get(Integer.valueOf(requestId));
		// Release the request before handling its response
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, chain);
			pendingRequests.remove(Integer.valueOf(requestId));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Failure results still carry a list object from createActivityList rather than null, so a
		// listener can read its pagination.
		if (localPendingResponse.getData() == null
				|| localPendingResponse.getData().length == 0) {
			notifyResult(response, -3, createActivityList());
		} else {
			response = new JsonResponse(localPendingResponse.getData());

			if (!response.isValid()) {
				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response, -3, createActivityList());
			} else {
				int code = response.getCode();
				switch (code) {
				case 0: {
					DebugLog.debug(tag, "success request data!", context);
					List list = new ArrayList();
					JSONArray localJsonArr = response.getArray("MsgList");
					// An absent or empty MsgList leaves the list empty, but the counts below are
					// still read and reported.
					if (localJsonArr != null && localJsonArr.length() > 0) {
						int len = localJsonArr.length();
						for (int i = 0; i < len; ++i) {
							// getString throws JSONException for a missing key, so an entry
							// lacking any field is skipped while the loop continues with the rest.
							try {
								JSONObject localJsonObj = localJsonArr
										.getJSONObject(i);

								NdActivityMsgInfo localTNdActivityMsgInfo = new NdActivityMsgInfo();
								NdUserMsgInfo localRUserMsgInfo = new NdUserMsgInfo();
								localRUserMsgInfo.setMsgId(localJsonObj
										.getString("MsgId"));
								NdBaseUserInfo localUserInfo = new NdBaseUserInfo();
								localUserInfo.setUserId(localJsonObj
										.getString("FriendUin"));
								localUserInfo.setUserName(localJsonObj
										.getString("NickName"));
								// CheckSum is stored through setNickname, while NickName goes to
								// setUserName.
								localUserInfo.setNickname(localJsonObj
										.getString("CheckSum"));
								localRUserMsgInfo.setUserInfo(localUserInfo);
								localRUserMsgInfo.setExtra(localJsonObj
										.getString("SendTime"));
								NdMsgContent localRMsgContent = new NdMsgContent();
								localRMsgContent.setText(localJsonObj
										.getString("Content"));
								localRUserMsgInfo.setContent(localRMsgContent);

								localTNdActivityMsgInfo
										.setUserMsgInfo(localRUserMsgInfo);

								// A blank Type becomes "0", so msgType is 0; for example " " trims
								// to empty and parses to 0. A non-numeric Type throws
								// NumberFormatException, which this catch does not handle.
								String type = localJsonObj.getString("Type");
								if (type == null
										|| type.trim().equals("")) {
									type = "0";
								}
								localTNdActivityMsgInfo.setMsgType(Integer
										.parseInt(type));
								list.add(localTNdActivityMsgInfo);
							} catch (JSONException localJSONException) {
								localJSONException.printStackTrace();
							}
						}
					}
					// Each missing or blank count defaults to "0" before Integer.parseInt, so a
					// TotalCount of "" gives a total of 0.
					String total = response.getString("TotalCount");
					if (total == null || total.trim().equals("")) {
						total = "0";
					}
					String newMsgCount = response.getString("NewMsgCount");
					if (newMsgCount == null
							|| newMsgCount.trim().equals("")) {
						newMsgCount = "0";
					}
					String newSysMsgCount = response
							.getString("NewSysMsgCount");
					if (newSysMsgCount == null
							|| newSysMsgCount.trim().equals("")) {
						newSysMsgCount = "0";
					}

					// createPageList attaches the pagination stored by request, so the result
					// holds the page and size that were asked for.
					NdPageList pageList = createPageList();
					pageList.setList(list);
					pageList.setTotalCount(Integer.parseInt(total));
					
					NdAllFriendActivityMsgList activity = new NdAllFriendActivityMsgList();
					activity.setPageList(pageList);
					// NewMsgCount is stored through setPageIndex and NewSysMsgCount through
					// setPageSize, so readers of the result find those counts there.
					activity.setPageIndex(Integer.parseInt(newMsgCount));
					activity.setPageSize(Integer.parseInt(newSysMsgCount));
					notifyResult(response, code, activity);
					break;
				}
				case 2:
					DebugLog.error(tag, "this error code is " + code, context);
					// A code of 2 also clears ClientState.loggedIn and sessionToken before
					// reporting, so the shared client state no longer holds a token.
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					notifyResult(response, code, createActivityList());
					break;
				default:
					DebugLog.error(tag, "this error code is " + code, context);
					notifyResult(response, code, createActivityList());
					break;
				}
			}
		}
	}

	/**
	 * Builds the failure result: a list object whose page list holds only the current pagination
	 * and no entries.
	 */
	final NdAllFriendActivityMsgList createActivityList() {
		NdAllFriendActivityMsgList localNdAllFriendActivityMsgList = new NdAllFriendActivityMsgList();
		localNdAllFriendActivityMsgList.setPageList(createPageList());
		return localNdAllFriendActivityMsgList;
	}

	final NdPageList createPageList() {
		NdPageList localNdPageList = new NdPageList();
		localNdPageList.setPagination(pagination);
		return localNdPageList;
	}

	/**
	 * Repeats the success parsing of checkCallerStack against the stored response and reports it
	 * under paramInt. The response field must already be set.
	 */
	private void deliverList(int paramInt) {
		List list = new ArrayList();
		JSONArray localJsonArr = response.getArray("MsgList");
		if (localJsonArr != null && localJsonArr.length() > 0) {
			int len = localJsonArr.length();
			for (int i = 0; i < len; ++i) {
				try {
					JSONObject localJsonObj = localJsonArr.getJSONObject(i);

					NdActivityMsgInfo localTNdActivityMsgInfo = new NdActivityMsgInfo();
					NdUserMsgInfo localRUserMsgInfo = new NdUserMsgInfo();
					localRUserMsgInfo.setMsgId(localJsonObj.getString("MsgId"));
					NdBaseUserInfo localUserInfo = new NdBaseUserInfo();
					localUserInfo.setUserId(localJsonObj.getString("FriendUin"));
					localUserInfo
							.setUserName(localJsonObj.getString("NickName"));
					localUserInfo.setNickname(localJsonObj.getString("CheckSum"));
					localRUserMsgInfo.setUserInfo(localUserInfo);
					localRUserMsgInfo.setExtra(localJsonObj
							.getString("SendTime"));
					NdMsgContent localRMsgContent = new NdMsgContent();
					localRMsgContent.setText(localJsonObj.getString("Content"));
					localRUserMsgInfo.setContent(localRMsgContent);

					localTNdActivityMsgInfo.setUserMsgInfo(localRUserMsgInfo);

					String type = localJsonObj.getString("Type");
					if (type == null || type.trim().equals("")) {
						type = "0";
					}
					localTNdActivityMsgInfo.setMsgType(Integer.parseInt(type));
					list.add(localTNdActivityMsgInfo);
				} catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
				}
			}
		}
		String total = response.getString("TotalCount");
		if (total == null || total.trim().equals("")) {
			total = "0";
		}
		String newMsgCount = response.getString("NewMsgCount");
		if (newMsgCount == null || newMsgCount.trim().equals("")) {
			newMsgCount = "0";
		}
		String newSysMsgCount = response.getString("NewSysMsgCount");
		if (newSysMsgCount == null || newSysMsgCount.trim().equals("")) {
			newSysMsgCount = "0";
		}
		NdPageList pageList = createPageList();
		pageList.setList(list);
		pageList.setTotalCount(Integer.parseInt(total));

		NdAllFriendActivityMsgList activity = new NdAllFriendActivityMsgList();
		activity.setPageList(pageList);
		activity.setPageIndex(Integer.parseInt(newMsgCount));
		activity.setPageSize(Integer.parseInt(newSysMsgCount));
		notifyResult(response, paramInt, activity);
	}

	/**
	 * Does the same release step as checkCallerStack for the latest requestId, without reading any
	 * reply.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, chain);
			pendingRequests.remove(Integer.valueOf(this.requestId));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends using the chain, context and pagination already stored, without resetting them, so
	 * initChain and request must have set them first. The new id replaces requestId.
	 */
	private int submitRequest() {
		PendingResponse localPendingResponse = new PendingResponse();

		byte[] arrayOfByte = null;
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String str = UrlProvider.getUrl(protocolId,
				ServiceConstants.cipherH);

		RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
				protocolId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("PageNo", String.valueOf(pagination.getPage()));
		localRequestParams.put("PageSize",
				String.valueOf(pagination.getPageSize()));

		arrayOfByte = localRequestEncoder.encode(localRequestParams);
		requestId = NetworkClient.sendRawRequest(str, arrayOfByte,
				localPendingResponse, null, chain, context);
		pendingRequests.put(Integer.valueOf(requestId), localPendingResponse);
		return requestId;
	}

	/**
	 * Produces the same encoded body that request sends, without sending it.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
				protocolId, context);

		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("PageNo", String.valueOf(pagination.getPage()));
		localRequestParams.put("PageSize",
				String.valueOf(pagination.getPageSize()));

		return localRequestEncoder.encode(localRequestParams);
	}

	/**
	 * Returns the parameters before encoding; the RequestParams instance is returned as a HashMap.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("PageNo", String.valueOf(pagination.getPage()));
		localRequestParams.put("PageSize",
				String.valueOf(pagination.getPageSize()));
		return localRequestParams;
	}
}
