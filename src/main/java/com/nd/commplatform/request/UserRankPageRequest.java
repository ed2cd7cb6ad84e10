/*
 * Requests one page of user scores on a leaderboard and turns the JSON reply into an
 * NdRankPageList that also carries the logged-in user's own entry and, for one case, share text.
 * requestUserRankPage stores the paging, board, user and type arguments, builds the CallbackChain,
 * encodes the parameters and registers a PendingResponse under the id from the network client.
 * checkCallerStack later removes that entry from pendingRequests, checks the reply and reports
 * parsed data on code 0, clears ClientState on code 2 or passes other codes on.
 * shouldShowShareText reads pagination, uin and ClientState both when the parameters are built and
 * when the reply is parsed, so the two checks agree only if those stay the same between send and
 * reply.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdUserRankInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRankPageRequest extends BaseRequest{
	/**
	 * Must be non-null: getPage is called on it while building parameters and checking share text,
	 * and the same object is put into the result list.
	 */
	NdPagination pagination;
	private String leaderBoardId;
	/**
	 * A null uin counts as the current user in shouldShowShareText and is still sent as the Uin
	 * parameter.
	 */
	private String uin;
	private int subType;
	private int type;
	private final short commandId = 503;
	
	int requestId;
	
	public UserRankPageRequest() {
	}
	
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain callbackChain;

	public final int requestUserRankPage(NdPagination nDPagination,
			String leaderBoardId, String uin, int subType, int type,
			Context context, NdCallbackListener listener) {
		this.pagination = nDPagination;
		this.leaderBoardId = leaderBoardId;
		this.uin = uin;
		this.subType = subType;
		this.type = type;

		this.context = context;
		this.listener = listener;

		initRequestChain();
		DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
	}
	
	// only the first page of the current user's own ranking carries share text
	final boolean shouldShowShareText() {
		// Worked cases: page 1 with uin null gives true only when logged in; page 1 with uin "123"
		// gives true only if ClientState.uin equals "123"; any other page gives false.
		final boolean isUsingShareTextRank;		
		if (1 == pagination.getPage()) {
			if (null == uin) {
				isUsingShareTextRank = (ClientState.loggedIn);
			} else {
				isUsingShareTextRank = (null != ClientState.uin) && ClientState.uin.equals(uin);								
			}
		} else {
			isUsingShareTextRank = false;
		}
		return isUsingShareTextRank;
	}

	private NdRankPageList createPageList() {
		// Returns a list holding only the request's pagination, with no entries, total or own
		// rank.
		NdRankPageList list = new NdRankPageList();
		list.setPagination(pagination);
		return list;
	}
	
	private void initRequestChain() {
		// The chain must exist before sendRequest, which hands callbackChain to sendRawRequest.
		callbackChain = new CallbackChain();
		callbackChain.setProgressListener(new SessionDCompleteListener(this));
		callbackChain.setFailListener(new SessionDStatusListener(this));
		callbackChain.setErrorListener(new SessionDFailureListener(this));
	}
	
	private void parseRankPage(int callerId) {

		// infos stays null, not empty, when UserLeaderBoardList is missing or empty, so setData
		// receives null in that case.
		List<NdUserRankInfo> infos = null;

		JSONArray array = response.getArray("UserLeaderBoardList");
		if (null != array && array.length() > 0) {
			infos = new ArrayList<NdUserRankInfo>();
			int length = array.length();
			for (int i = 0; i < length; ++i) {
				try {
					// Unlike the own-rank entry, an element missing Uin, NickName, Score, UserRank
					// or UpdateTime is skipped, because add runs inside the try.
					JSONObject object = array.getJSONObject(i);
					NdUserRankInfo info = new NdUserRankInfo();
					
					info.setUserId(object.getString("Uin"));
					info.setNickname(object.getString("NickName"));
					if (object.has("CheckSum")) {
						info.setCheckSum(object.getString("CheckSum"));
					}
					info.setScore(object.getString("Score"));
					info.setRank(object.getString("UserRank"));
					info.setUpdateTime(object.getString("UpdateTime"));
					if (object.has("DisplayText")) {
						info.setDisplayText(object.getString("DisplayText"));
					}
					
					infos.add(info);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String totalCountString = response.getField("TotalCount");
		// A missing or blank TotalCount becomes 0; a non-numeric value makes Integer.parseInt
		// throw.
		if (null == totalCountString || totalCountString.trim().equals("")) {
			totalCountString = "0";
		}
		
		NdUserRankInfo myUserRankInfo = null;
		// The own entry is parsed only when logged in and MyLeaderBoard is present, from a JSON
		// string. CheckSum defaults to null and Score to "". If Uin, NickName or UserRank is
		// missing, the exception is printed and a partly filled entry is still set.
		if (ClientState.loggedIn) {
			String myRankString = response.getField("MyLeaderBoard");
			if (null != myRankString) {
				try {
					JSONObject object = new JSONObject(myRankString);
					myUserRankInfo = new NdUserRankInfo();
					
					myUserRankInfo.setUserId(object.getString("Uin"));
					myUserRankInfo.setNickname(object.getString("NickName"));
					myUserRankInfo.setCheckSum(object.optString("CheckSum", null));
					myUserRankInfo.setScore(object.optString("Score", ""));
					myUserRankInfo.setRank(object.getString("UserRank"));
					if (object.has("UpdateTime")) {
						myUserRankInfo.setUpdateTime(object.getString("UpdateTime"));
					}
					if (object.has("DisplayText")) {
						myUserRankInfo.setDisplayText(object.getString("DisplayText"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		NdRankPageList list = new NdRankPageList();
		list.setPagination(pagination);
		list.setTotalCount(Integer.parseInt(totalCountString));
		list.setData(infos);
		list.setMyRankInfo(myUserRankInfo);

		// Share text is attached only when the check passes and the field is non-blank, so page 2
		// never carries it even if the server sends it.
		if (shouldShowShareText()) {
			final String shareText = response.getField("ShareText"); 
			if (null != shareText	&& !"".equals(shareText.trim())) {
				list.setShareText(shareText);
			}
		}
		
		notifyResult(response, callerId, list);
	}

	void checkCallerStack(int requestId) {
		// The entry is read before removal so its reply bytes are still available below.
		final PendingResponse rsp = (PendingResponse) pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbackChain);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null or empty data reports -3 without reassigning response, so the listener sees the
		// previous value, which is null on the first call.
		if (null != rsp.getData() && rsp.getData().length != 0) {
			response = new JsonResponse(rsp.getData());
			if (!(response.isValid())) {
				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response, -3, null);
			} else {
				int errCode = response.getCode();
				// Code 0 parses exactly as parseRankPage does and reports the list under code 0.
				switch (errCode) {
				case 0:
					DebugLog.debug(tag, "success request data!", context);
					// parse and notify
					
					List<NdUserRankInfo> infos = null;

					JSONArray array = response.getArray("UserLeaderBoardList");
					if (null != array && array.length() > 0) {
						infos = new ArrayList<NdUserRankInfo>();
						int length = array.length();
						for (int i = 0; i < length; ++i) {
							try {
								JSONObject object = array.getJSONObject(i);
								NdUserRankInfo info = new NdUserRankInfo();
								
								info.setUserId(object.getString("Uin"));
								info.setNickname(object.getString("NickName"));
								if (object.has("CheckSum")) {
									info.setCheckSum(object.getString("CheckSum"));
								}
								info.setScore(object.getString("Score"));
								info.setRank(object.getString("UserRank"));
								info.setUpdateTime(object.getString("UpdateTime"));
								if (object.has("DisplayText")) {
									info.setDisplayText(object.getString("DisplayText"));
								}
								
								infos.add(info);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					String totalCountString = response.getField("TotalCount");
					if (null == totalCountString || totalCountString.trim().equals("")) {
						totalCountString = "0";
					}
					
					NdUserRankInfo myUserRankInfo = null;
					if (ClientState.loggedIn) {
						String myRankString = response.getField("MyLeaderBoard");
						if (null != myRankString) {
							try {
								JSONObject object = new JSONObject(myRankString);
								myUserRankInfo = new NdUserRankInfo();
								
								myUserRankInfo.setUserId(object.getString("Uin"));
								myUserRankInfo.setNickname(object.getString("NickName"));
								myUserRankInfo.setCheckSum(object.optString("CheckSum", null));
								myUserRankInfo.setScore(object.optString("Score", ""));
								myUserRankInfo.setRank(object.getString("UserRank"));
								if (object.has("UpdateTime")) {
									myUserRankInfo.setUpdateTime(object.getString("UpdateTime"));
								}
								if (object.has("DisplayText")) {
									myUserRankInfo.setDisplayText(object.getString("DisplayText"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					NdRankPageList list = new NdRankPageList();
					list.setPagination(pagination);
					list.setTotalCount(Integer.parseInt(totalCountString));
					list.setData(infos);
					list.setMyRankInfo(myUserRankInfo);

					if (shouldShowShareText()) {
						final String shareText = response.getField("ShareText"); 
						if (null != shareText	&& !"".equals(shareText.trim())) {
							list.setShareText(shareText);
						}
					}
					
					notifyResult(response, errCode, list);
					break;
				case 2:
					// Code 2 is the only branch that changes ClientState, logging the user out
					// before the listener is notified.
					DebugLog.error(tag, "this error code is " + errCode, context);
					// clear the login state
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					notifyResult(response, errCode, null);
					break;
				default:
					DebugLog.error(tag, "this error code is " + errCode, context);
					notifyResult(response, errCode, null);
					break;
				}
			}
		} else {
			// Same -3 report as for invalid data, using the stale response field.
			notifyResult(response, -3, null);
		}
	}

	private int sendRequest() {
		final PendingResponse rsp = new PendingResponse();

		// The returned id keys the pending map and is kept in requestId for cancelRequest.
		NetworkClient client = NetworkClient.getInstance();
		String url = UrlProvider.
		getUrl(commandId, ServiceConstants.urlCipher);
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0,
				commandId, context);
		RequestParams requestParams = (RequestParams) buildRequestParams();
		byte[] reqData = requestEncoder.encode(requestParams);
		requestId = client.sendRawRequest(url, reqData, rsp, null, callbackChain, context);
		pendingRequests.put(requestId, rsp);
		return requestId;
	}

	/**
	 * Produces the same encoded bytes as sendRequest without sending them.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder requestEncoder = new RequestEncoder((byte) 0, commandId,
				context);
		RequestParams requestParams = (RequestParams) buildRequestParams();
		byte[] reqData = requestEncoder.encode(requestParams);
		return reqData;

	}

	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();

		requestParams.addParam("LeaderBoardId", leaderBoardId);
		requestParams.addParam("Uin", uin);
		requestParams.addParam("SubType", String.valueOf(subType));
		requestParams.addParam("Type", String.valueOf(type));
		requestParams.addParam("PageNo", String.valueOf(pagination.getPage()));
		requestParams.addParam("PageSize", String.valueOf(pagination.getPageSize()));
		
		// The platform, OS, package name and version code fields are sent only when share text
		// will be requested, using the same check as parsing.
		if (shouldShowShareText()) {
			requestParams.addParam("Platform", "8");
			requestParams.addParam("OsVersion", DeviceInfo.getOsVersion());
			requestParams.addParam("AppIdentifier", context.getPackageName());
			final int versionCode = DeviceInfo.getAppVersionCode(context);
			requestParams.addParam("AppVersion", String.valueOf(versionCode));
		}
		
		return requestParams;
	}

	private void cancelRequest() {
		// Rebinds the most recent requestId to the chain and removes its pending entry; any
		// exception is only printed.
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbackChain);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
