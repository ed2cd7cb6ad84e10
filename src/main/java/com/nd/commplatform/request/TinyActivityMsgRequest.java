/*
 * Requests one page of messages for a given friend uin, app id and type, and returns them to the
 * listener as an NdPageList of NdTinyActivityMsgInfo items. requestActivityMsgs saves the inputs
 * and the pagination in fields and builds a new callback chain. sendRequest encodes those fields
 * as named parameters and stores the PendingResponse under the returned id. checkCallerStack later
 * takes that entry, parses it into the response field and reports a page list built by
 * newPageList. Items are filled only on code 0; each failure path reports a page list that carries
 * the pagination but has no items set.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdTinyActivityMsgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:		获取EXTRA消息列表
 */

public class TinyActivityMsgRequest extends BaseRequest
{
	// CommandID
	private final short commandId = 0x0193;

	/**
	 * Set by requestActivityMsgs. It supplies PageNo and PageSize for the request, and newPageList
	 * attaches it to each page list this class reports.
	 */
	private NdPagination pagination;
    private String friendUin;
    private String appId;
    /**
     * The three strings are sent as FriendUin, AppId and Type exactly as given; nothing here
     * checks them.
     */
    private String type;

	// AsyncCallback
	int requestId;
	
	CallbackChain callbacks;
	
	JsonResponse response;
	
	HashMap pendingRequests = new HashMap();
	
	public TinyActivityMsgRequest()
	{
		
	}

	private void initListeners()
	{
		callbacks = new CallbackChain();
		callbacks
				.setProgressListener(new ResultListener14(
						this));
		callbacks.setErrorListener(new ErrorListener14(
				this));
		callbacks
				.setFinishListener(new StatusListener14(
						this));

	}// private void initListeners() end

	/**
	 * Both success and failure paths build their list here, so each reported page carries the
	 * pagination the caller asked for, even when it has no items.
	 */
	final NdPageList newPageList() {
		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		return pageList;
	};

	// 回调
	void checkCallerStack(int rid)
	{
		PendingResponse pendingResponse = ((PendingResponse) pendingRequests
				.get(rid));

		try
		{
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			// The entry is removed under rid, the id the reply came back with.
			pendingRequests.remove(rid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Missing reply data gives code -3 with an item-less page list rather than a null payload.
		if ((pendingResponse.getData() == null)
				|| (pendingResponse.getData().length == 0))
		{
			notifyResult(response, -3, newPageList());
			return;
		}

		// 将电文进行JSON处理
		response = new JsonResponse(pendingResponse.getData());
		if (!response.isValid())
		{
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, newPageList());
			return;
		}

		int result = response.getResultCode();
		// 根据不同返回码处理
		switch (result)
		{
			case 0:
			{
				DebugLog.debug(tag, "success request data!", context);

				List msgList = new ArrayList();

				// A null or empty MsgList leaves msgList empty, and the listener still gets it as
				// a zero-item list.
				JSONArray jsonArray = response.getArray("MsgList");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jsonItem = null;
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						// Each entry is parsed in its own try, so a JSONException skips only that
						// entry. For example, three entries where the second lacks MsgId yield a
						// list of two.
						try {
							jsonItem = jsonArray.getJSONObject(i);
							NdTinyActivityMsgInfo msgInfo = new NdTinyActivityMsgInfo();
							msgInfo.setMsgId(jsonItem.getString("MsgId"));
							NdMsgContent msgContent = new NdMsgContent();
							msgContent.setText(jsonItem.getString("Content"));
							msgInfo.setContent(msgContent);
							msgInfo.setExtra(jsonItem.getString("SendTime"));
							msgList.add(msgInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// A null or blank TotalCount falls back to "0"; any other non-numeric text makes
				// Integer.parseInt throw NumberFormatException.
				String strTotalCount = response.getString("TotalCount");
				if (strTotalCount == null || strTotalCount.trim().equals("")) {
					strTotalCount = "0";
				}
				// 继续完成其他结果显示时的逻辑处理
				NdPageList pageList = newPageList();
				pageList.setList(msgList);
				pageList.setTotalCount(Integer.parseInt(strTotalCount));

				notifyResult(response, result, pageList);

				break;
			}
			case 2:
			{
				DebugLog.error(tag, "this error code is " + result, context);
				// Clears the static login flag and session token before reporting, so other
				// readers of ClientState see the change.
				ClientState.loggedIn = false;
				ClientState.sessionToken = null;

				notifyResult(response, result, newPageList());
				break;
			}

			default:
			{
				// 失败的情况包含ResultCode != 0
				DebugLog.error(tag, "this error code is " + result, context);

				notifyResult(response, result, newPageList());

				break;
			}

		}// switch end

	}// void checkCallerStack(int rid) end

	// 取消请求
	private void cancelRequest()
	{
		try
		{
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(requestId);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}// private void cancelRequest() end

	// 错误返回
	private void deliverResult(int result)
	{
		// Rebuilds the success-case page list from the stored response under a caller-chosen code.
		// It relies on a response already parsed by checkCallerStack.
		List msgList = new ArrayList();
		JSONArray jsonArray = response.getArray("MsgList");
		if (jsonArray != null && jsonArray.length() > 0) {
			JSONObject jsonItem = null;
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				try {
					jsonItem = jsonArray.getJSONObject(i);
					NdTinyActivityMsgInfo msgInfo = new NdTinyActivityMsgInfo();
					msgInfo.setMsgId(jsonItem.getString("MsgId"));
					NdMsgContent msgContent = new NdMsgContent();
					msgContent.setText(jsonItem.getString("Content"));
					msgInfo.setContent(msgContent);
					msgInfo.setExtra(jsonItem.getString("SendTime"));
					msgList.add(msgInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String strTotalCount = response.getString("TotalCount");
		if (strTotalCount == null || strTotalCount.trim().equals("")) {
			strTotalCount = "0";
		}
		// 继续完成其他结果显示时的逻辑处理
		NdPageList pageList = newPageList();
		pageList.setList(msgList);
		pageList.setTotalCount(Integer.parseInt(strTotalCount));

		notifyResult(response, result, pageList);

	}// private void deliverResult(int result) end

	// 请求
    private int sendRequest(){
		// Pending Request Data
		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient.getInstance();
		UrlProvider.getInstance();
		// The address is built from this command's id; the encoded body is sent to it.
		String key = UrlProvider.getUrl(commandId, ServiceConstants.cipherH);

		// build request data
		RequestEncoder rce = new RequestEncoder((byte) 0x00, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);

		// The same five parameters are built in buildRequestBody and buildParams, so a change to
		// one should be mirrored in all three.
		RequestParams params = new RequestParams();
        params.addParam("FriendUin", friendUin);
        params.addParam("AppId", appId);
        params.addParam("Type", type);
		// pagination must be non-null here, because getPage and getPageSize are called on it
		// without a check.
		params.addParam("PageNo", String.valueOf(pagination.getPage()));
		params.addParam("PageSize", String.valueOf(pagination.getPageSize()));

		// send request

		requestId = NetworkClient.sendRawRequest(key, rce.encode(params),
				pendingResponse, null, callbacks, context);

		// Stored after sending, under the same id that checkCallerStack will look up.
		pendingRequests.put(requestId, pendingResponse);

		return requestId;
	}// private int sendRequest() end
	
	private byte[] buildRequestBody() {

		// build request data
		RequestEncoder rce = new RequestEncoder((byte) 0x00, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
        params.addParam("FriendUin", friendUin);
        params.addParam("AppId", appId);
        params.addParam("Type", type);
		params.addParam("PageNo", String.valueOf(pagination.getPage()));
		params.addParam("PageSize", String.valueOf(pagination.getPageSize()));

		return rce.encode(params);
	}

    /**
     * Returns the parameter set typed as HashMap, which means RequestParams is a HashMap subtype.
     */
    private HashMap buildParams(){
		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
        params.addParam("FriendUin", friendUin);
        params.addParam("AppId", appId);
        params.addParam("Type", type);
		params.addParam("PageNo", String.valueOf(pagination.getPage()));
		params.addParam("PageSize", String.valueOf(pagination.getPageSize()));

		return params;
	}

    /**
     * Stores every input in a field before sendRequest reads them. Calling it again on the same
     * instance replaces those fields, the callback chain and requestId.
     */
    public final int requestActivityMsgs(String actFriendUin, String appId, String type, NdPagination pagination, Context context, NdCallbackListener listener) {
		this.friendUin = actFriendUin;
		this.appId = appId;
		this.type = type;
		this.pagination = pagination;
		this.context = context;
		this.listener = listener;

		initListeners();

		DebugLog.debug(tag, "begin request data!", context);

		int requestid = sendRequest();
		return requestid;
	}

}// public class TinyActivityMsgRequest end
