/*
 * Requests one page of the user's messages and returns them as an NdPageList of NdUserMsgInfo
 * items. Each item carries sender details, text, send time, a count and a read flag.
 * requestMsgList stores the pagination, context and listener and rebuilds the callback chain;
 * sendRequest then sends PageNo and PageSize and files the PendingResponse under the id it gets
 * back. checkCallerStack takes that entry, parses it into the response field and maps the result
 * code. Code 0 fills the page list; code 2 also clears the ClientState login flag and session
 * token; other codes and missing data report a page list with no items set.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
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

/**
 * Description:		获取消息列表
 */

public class UserMsgListRequest extends BaseRequest
{
	// CommandID
	private final short commandId = 0x019C;

	/**
	 * The only input sent with the request; newPageList also copies it into each page list.
	 */
	private NdPagination pagination;

	// AsyncCallback
	int requestId;
	
	CallbackChain callbacks;
	
	JsonResponse response;
	
	HashMap pendingRequests = new HashMap();
	
	public UserMsgListRequest()
	{
		
	}

	/**
	 * Builds a new callback chain for each request. This must run before sendRequest, which passes
	 * callbacks to sendRawRequest.
	 */
	private void initListeners()
	{
		callbacks = new CallbackChain();
		callbacks
				.setProgressListener(new ResultListener12(
						this));
		callbacks.setErrorListener(new ErrorListener12(this));
		callbacks
				.setFinishListener(new StatusListener12(this));

	}// private void initListeners() end

	/**
	 * Every notifyResult call in this class passes a list built here, so each reported page
	 * carries the requested pagination.
	 */
	final NdPageList newPageList() {
		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		return pageList;
	};

	// 回调
	void checkCallerStack(int rid)
	{
		// The lookup has to come before the removal below, or the reply bytes would be lost.
		PendingResponse pendingResponse = ((PendingResponse) pendingRequests
				.get(rid));

		try
		{
			NetworkClient.getInstance().bindHandler(requestId, callbacks);
			pendingRequests.remove(rid);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Absent or zero-length data is reported as -3 and parsing is skipped.
		if ((pendingResponse.getData() == null)
				|| (pendingResponse.getData().length == 0))
		{
			notifyResult(response, -3, newPageList());
			return;
		}

		// 将电文进行JSON处理
		response = new JsonResponse(pendingResponse.getData());
		// Unparsable data shares the -3 code with missing data.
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

				JSONArray jsonArray = response.getArray("MsgList");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jsonItem = null;
					int count = jsonArray.length();
					for (int i = 0; i < count; i++) {
						try {
							// Each entry gets its own try, so a JSONException from one entry, such
							// as a missing key, drops only that entry and keeps the rest.
							jsonItem = jsonArray.getJSONObject(i);
							NdUserMsgInfo msgInfo = new NdUserMsgInfo();
							msgInfo.setMsgId(jsonItem.getString("MsgId"));
							NdBaseUserInfo ai = new NdBaseUserInfo();
							// Uin becomes the user id, NickName the user name and CheckSum the
							// nickname.
							ai.setUserId(jsonItem.getString("Uin"));
							ai.setUserName(jsonItem.getString("NickName"));
							ai.setNickname(jsonItem.getString("CheckSum"));
							msgInfo.setUserInfo(ai);
							NdMsgContent msgContent = new NdMsgContent();
							msgContent.setText(jsonItem.getString("Content"));
							msgInfo.setContent(msgContent);
							msgInfo.setExtra(jsonItem.getString("SendTime"));
							// NewCount is stored through setStatus. An empty or whitespace-only
							// value reads as 0, while a missing key makes org.json throw
							// JSONException and the entry is dropped.
							String strNewCount = jsonItem.getString("NewCount");
							if (strNewCount == null
									|| strNewCount.trim().equals("")) {
								strNewCount = "0";
							}
							msgInfo.setStatus(Integer.parseInt(strNewCount));
							String strState = jsonItem.getString("State");
							if (strState == null
									|| strState.trim().equals("")) {
								strState = "0";
							}
							// Any nonzero State marks the message read: "0" or blank gives false,
							// "1" or "5" gives true. Non-numeric text raises NumberFormatException
							// rather than JSONException.
							boolean isRead = Integer.parseInt(strState) != 0;
							msgInfo.setRead(isRead);
							msgList.add(msgInfo);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// TotalCount defaults to "0" when null or blank, so a reply without it reports a
				// total of 0.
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
				// These are static fields, so the cleared login flag and token are seen by all
				// readers of ClientState, not just this request.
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
		// Same parsing as the code 0 branch but under the caller's result code. It reads the
		// response field directly, so a reply must already be parsed.
		List msgList = new ArrayList();
		JSONArray jsonArray = response.getArray("MsgList");
		if (jsonArray != null && jsonArray.length() > 0) {
			JSONObject jsonItem = null;
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				try {
					jsonItem = jsonArray.getJSONObject(i);
					NdUserMsgInfo msgInfo = new NdUserMsgInfo();
					msgInfo.setMsgId(jsonItem.getString("MsgId"));
					NdBaseUserInfo ai = new NdBaseUserInfo();
					ai.setUserId(jsonItem.getString("Uin"));
					ai.setUserName(jsonItem.getString("NickName"));
					ai.setNickname(jsonItem.getString("CheckSum"));
					msgInfo.setUserInfo(ai);
					NdMsgContent msgContent = new NdMsgContent();
					msgContent.setText(jsonItem.getString("Content"));
					msgInfo.setContent(msgContent);
					msgInfo.setExtra(jsonItem.getString("SendTime"));
					String strNewCount = jsonItem.getString("NewCount");
					if (strNewCount == null
							|| strNewCount.trim().equals("")) {
						strNewCount = "0";
					}
					msgInfo.setStatus(Integer.parseInt(strNewCount));
					String strState = jsonItem.getString("State");
					if (strState == null
							|| strState.trim().equals("")) {
						strState = "0";
					}
					boolean isRead = Integer.parseInt(strState) != 0;
					msgInfo.setRead(isRead);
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
		// The address is built from this command's id and is passed with the encoded body to
		// sendRawRequest.
		String key = UrlProvider.getUrl(commandId, ServiceConstants.cipherH);

		// build request data
		RequestEncoder rce = new RequestEncoder((byte) 0x00, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);

		// Only PageNo and PageSize are sent. The same pair is built in buildRequestBody and
		// buildParams, so keep all three in step.
		RequestParams params = new RequestParams();
		params.addParam("PageNo", String.valueOf(pagination.getPage()));
		params.addParam("PageSize", String.valueOf(pagination.getPageSize()));

		// send request

		requestId = NetworkClient.sendRawRequest(key, rce.encode(params),
				pendingResponse, null, callbacks, context);

		// Recorded after sending, under the returned id that checkCallerStack uses to find the
		// reply bytes.
		pendingRequests.put(requestId, pendingResponse);

		return requestId;
	}// private int sendRequest() end
	
	private byte[] buildRequestBody() {

		// build request data
		RequestEncoder rce = new RequestEncoder((byte) 0x00, commandId, context);
		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
		params.addParam("PageNo", String.valueOf(pagination.getPage()));
		params.addParam("PageSize", String.valueOf(pagination.getPageSize()));

		return rce.encode(params);
	}

	/**
	 * Returning RequestParams as HashMap means RequestParams is a HashMap subtype.
	 */
	private HashMap buildParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);

		RequestParams params = new RequestParams();
		params.addParam("PageNo", String.valueOf(pagination.getPage()));
		params.addParam("PageSize", String.valueOf(pagination.getPageSize()));

		return params;
	}

	/**
	 * The fields are set before initListeners and sendRequest read them. pagination must be
	 * non-null, because sendRequest calls getPage and getPageSize on it. Returns the id from
	 * sendRawRequest.
	 */
	public final int requestMsgList(NdPagination pagination, Context context, NdCallbackListener listener) {

		this.pagination = pagination;
		this.context = context;
		this.listener = listener;

		initListeners();

		DebugLog.debug(tag, "begin request data!", context);

		int requestid = sendRequest();
		return requestid;
	}

}// public class UserMsgListRequest end
