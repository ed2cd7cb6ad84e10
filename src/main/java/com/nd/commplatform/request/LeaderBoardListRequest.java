/*
 * Builds and sends a leaderboard-list request for one app id, then turns the server's JSON reply
 * into a single-page list of rank entries that is handed back through notifyResult.
 * requestLeaderBoardList stores the app id, context and listener, wires a CallbackChain of three
 * session listeners, encodes the AppId parameter and records a PendingResponse under the id the
 * network client returns. checkCallerStack later looks up that entry by id, drops it from the map,
 * parses the reply and reports a list, a cleared login or an error code. The send must run before
 * the check for the same id, because the check reads the entry that the send stored.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardListRequest extends BaseRequest{
	

	private int appId;
	/**
	 * The same command id picks the URL from UrlProvider and is written into the encoded request
	 * header.
	 */
	private final short commandId = 502;
	
	int requestId;
	
	public LeaderBoardListRequest() {
	}
	
	/**
	 * Maps the id from sendRawRequest to the PendingResponse whose bytes checkCallerStack later
	 * reads; the int keys are autoboxed to Integer.
	 */
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain callbackChain;

	public final int requestLeaderBoardList(int appId, Context context, NdCallbackListener listener) {
		this.appId = appId;

		this.context = context;
		this.listener = listener;

		// The chain must exist before sendRequest, which passes callbackChain to sendRawRequest.
		initRequestChain();
		DebugLog.debug(tag, "begin request data!", context);
		return sendRequest();
	}

	private void initRequestChain() {
		callbackChain = new CallbackChain();
		callbackChain.setProgressListener(new SessionECompleteListener(this));
		callbackChain.setFailListener(new SessionEStatusListener(this));
		callbackChain.setErrorListener(new SessionEFailureListener(this));
	}

	private void parseLeaderBoardPage(int callerId) {
		
		List<NdRankInfo> infos = new ArrayList<NdRankInfo>();

		JSONArray array = response.getArray("LeaderBoardList");
		if (null != array && array.length() > 0) {
			int length = array.length();
			// Each array element yields one NdRankInfo even when parsing fails: the exception is
			// only printed and the partly filled info is still added, so the list length equals
			// the array length.
			for (int i = 0; i < length; ++i) {
				NdRankInfo info = new NdRankInfo();
				try {
					JSONObject object = array.getJSONObject(i);
					info.setLeaderBoardId(object.getString("LeaderBoardId"));
					info.setLeaderBoardName(object.getString("LeaderBoardName"));
					if (object.has("Description")) {
						info.setDescription(object.getString("Description"));
					}
					if (object.has("CheckSum")) {
						info.setCheckSum(object.getString("CheckSum"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				infos.add(info);
			}
		}

		String totalCountString = response.getField("TotalCount");
		// A missing or blank TotalCount becomes 0; a non-numeric value would make Integer.parseInt
		// throw NumberFormatException.
		if (null == totalCountString || totalCountString.trim().equals("")) {
			totalCountString = "0";
		}

		// all leaderboards come back as a single page
		NdPageList list = new NdPageList();
		NdPagination pagination = new NdPagination();
		pagination.setPage(1);
		// Page size is set to the total, so TotalCount "7" gives page 1 of size 7 with total 7.
		pagination.setPageSize(Integer.parseInt(totalCountString));
		list.setPagination(pagination);
		list.setTotalCount(Integer.parseInt(totalCountString));
		list.setList(infos);
		
		notifyResult(response, callerId, list);
	}

	void checkCallerStack(int requestId) {
		// The entry is read before it is removed, so rsp still holds the reply bytes.
		final PendingResponse rsp = (PendingResponse) pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbackChain);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null or empty reply data reports -3; response is not reassigned on this path, so the
		// listener gets its previous value, which is null on the first call.
		if (null != rsp.getData() && rsp.getData().length != 0) {
			response = new JsonResponse(rsp.getData());
			if (!(response.isValid())) {
				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response, -3, null);
			} else {
				// Code 0 builds the same single-page list as parseLeaderBoardPage and reports it
				// under code 0.
				int errCode = response.getCode();
				switch (errCode) {
				case 0:
					DebugLog.debug(tag, "success request data!", context);
					List<NdRankInfo> infos = new ArrayList<NdRankInfo>();


					JSONArray array = response.getArray("LeaderBoardList");
					if (null != array && array.length() > 0) {
						int length = array.length();
						for (int i = 0; i < length; ++i) {
							NdRankInfo info = new NdRankInfo();
							try {
								JSONObject object = array.getJSONObject(i);
								info.setLeaderBoardId(object.getString("LeaderBoardId"));
								info.setLeaderBoardName(object.getString("LeaderBoardName"));
								if (object.has("Description")) {
									info.setDescription(object.getString("Description"));
								}
								if (object.has("CheckSum")) {
									info.setCheckSum(object.getString("CheckSum"));
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							infos.add(info);
						}
					}

					String totalCountString = response.getField("TotalCount");
					if (null == totalCountString || totalCountString.trim().equals("")) {
						totalCountString = "0";
					}
					
					NdPageList list = new NdPageList();
					NdPagination pagination = new NdPagination();
					pagination.setPage(1);
					pagination.setPageSize(Integer.parseInt(totalCountString));
					list.setPagination(pagination);
					list.setTotalCount(Integer.parseInt(totalCountString));
					list.setList(infos);
					
					notifyResult(response, errCode, list);
					break;
				case 2:
					// Code 2 is the only branch that changes the shared ClientState.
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
			notifyResult(response, -3, null);
		}
	}

	private int sendRequest() {
		final PendingResponse rsp = new PendingResponse();

		// Encodes the parameters, sends them and stores the pending entry under the returned id,
		// which is also kept in requestId for cancelRequest.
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

	/**
	 * The only parameter is AppId as a decimal string; callers cast the result to RequestParams,
	 * which is what this method builds.
	 */
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams requestParams = new RequestParams();

		requestParams.addParam("AppId", String.valueOf(appId));
		return requestParams;
	}

	private void cancelRequest() {
		// Rebinds the most recent requestId to the chain and drops its pending entry; any
		// exception is only printed.
		try {
			NetworkClient.getInstance().bindHandler(requestId, callbackChain);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
