/*
 * Sends one paged friend-list request for an app and turns the reply into an NdPageList of
 * NdFriendUserInfo entries. requestFriendList stores the app id, page, context and callback,
 * builds a CallbackChain of ResultListener1, ErrorListener1 and StatusListener1, and encodes
 * AppId, PageNo and PageSize with a RequestEncoder under request code 0x14d. It sends the bytes
 * through NetworkClient.sendRawRequest and keeps the PendingResponse in pendingRequests under the
 * returned id. checkCallerStack, given such an id, removes the entry and decodes the bytes into a
 * JsonResponse. It reports through notifyResult: a parsed page for result 0, or an empty page with
 * the result code or -3 otherwise.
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

/**
 * Instances keep per-request state (id, listener chain, last decoded response, pending replies,
 * page), so each new call overwrites what the previous one set.
 */
public class FriendListRequest3 extends BaseRequest
{

	/**
	 * Builds the same three-listener chain that requestFriendList assembles inline, each listener
	 * holding a reference back to this request.
	 */
	private void initListeners()
	{
		this.listeners = new CallbackChain();
		this.listeners.setProgressListener(new ResultListener1(this));
		this.listeners.setErrorListener(new ErrorListener1(this));
		this.listeners.setFinishListener(new StatusListener1(this));
	}

	/**
	 * The same code picks the URL from UrlProvider and goes into the RequestEncoder header, so the
	 * URL and the encoded body name the same service.
	 */
	private final short requestCode = 0x14d;

	int requestId;
	// callback chain, throws request error、data reveive、connection finish
	// events
	CallbackChain listeners;
	// the requset response
	JsonResponse response;
	// answer package cache
	HashMap pendingRequests = new HashMap();
	// request page
	private NdPagination pagination;
	/**
	 * Sent as the AppId parameter; only requestFriendList sets it.
	 */
	private int appId;

	/**
	 * Every outcome, errors included, is reported with a page built here, so the caller always
	 * gets back the pagination it asked for even when the list is empty.
	 */
	final NdPageList createPageList()
	{
		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		return pageList;
	}

	// cancel request
	private void cancelRequest()
	{
		try
		{
			// Hands the current listener chain to NetworkClient under the latest requestId and
			// drops that pending reply; any exception is printed and swallowed.
			NetworkClient.getInstance().bindHandler(requestId,
				this.listeners);
			pendingRequests.remove(Integer.valueOf(requestId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Declared as HashMap but returns a RequestParams, which sendRequest casts back before
	 * encoding; pagination must be set first or getPage throws NullPointerException.
	 */
	private HashMap buildParams()
	{
		final String tag = "TAG";
		// set the http request parameters
		DebugLog.debug(tag, "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("AppId", String.valueOf(appId));
		params.put("PageNo", String.valueOf(pagination.getPage()));
		params.put("PageSize", String.valueOf(pagination.getPageSize()));
		return params;
	}

	/**
	 * Repeats the send steps of requestFriendList without rebuilding the listener chain, so appId,
	 * pagination, context and listeners must already be set.
	 */
	private int sendRequest()
	{
		PendingResponse answerObject = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String cipher = UrlProvider.getUrl(requestCode,
			ServiceConstants.cipherKey);
		// Init the request encode and decode
		RequestEncoder encoder = new RequestEncoder((byte) 0x00,
			requestCode, context);
		RequestParams params = (RequestParams) buildParams();
		byte[] data = encoder.encode(params);

		// send the request

		requestId = NetworkClient.sendRawRequest(cipher, data, answerObject,
			null, this.listeners, context);
		// The int id is autoboxed to Integer, matching the Integer.valueOf keys used for removal.
		pendingRequests.put(requestId, answerObject);
		return requestId;
	}

	/**
	 * Builds the same page as the result 0 branch of checkCallerStack, from semicolon-separated
	 * records whose comma fields are user id, user name, friend nickname, remark, base nickname
	 * and an optional relation.
	 */
	private void parseFriendList(int code) {
		List list = new ArrayList();
		String friendListStr = response.getString("FriendList");
		if (friendListStr != null) {
			// String.split drops trailing empty strings, so an empty FriendList gives one empty
			// record that fails the five-field check and leaves the list empty.
			String[] iRec = friendListStr.split(";");
			if (iRec != null && iRec.length > 0) {
				for (String recStr : iRec) {
					String[] iField = recStr.split(",");
					if (iField.length >= 5) {
						NdFriendUserInfo item = new NdFriendUserInfo();
						NdBaseUserInfo userBaseInfo = new NdBaseUserInfo();
						userBaseInfo.setUserId(iField[0]);
						userBaseInfo.setUserName(iField[1]);
						userBaseInfo.setNickname(iField[4]);
						item.setUser(userBaseInfo);
						item.setNickname(iField[2]);
						item.setRemark(iField[3]);
						if (iField.length > 5) {
							String t_relation = iField[5];
							if (t_relation == null
									|| t_relation.trim().length() == 0) {
								t_relation = "0";
							}
							item.setRelation(Integer.parseInt(t_relation));
						}
						list.add(item);
					}
				}
			}
		}

		// A missing or blank TotalCount counts as 0; other non-numeric text makes Integer.parseInt
		// throw NumberFormatException.
		String totalCount = response.getString("TotalCount");
		if (totalCount == null || totalCount.trim().equals(""))
			totalCount = "0";
		NdPageList pageList = createPageList();
		pageList.setList(list);
		pageList.setTotalCount(Integer.parseInt(totalCount));
		this.notifyResult(response, code, pageList);
	}
	
	void checkCallerStack(int destHash)
	{
		// Read before the removal below so the reply bytes are still reachable.
		PendingResponse answerObject = (PendingResponse) pendingRequests.get(destHash);

		try
		{
			NetworkClient.getInstance().bindHandler(destHash, this.listeners);
			pendingRequests.remove(Integer.valueOf(destHash));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// A reply with no bytes is reported as -3 with an empty page, the same code used for data
		// that does not decode.
		if (answerObject.getData() == null
				|| answerObject.getData().length == 0)
		{
			notifyResult(response, -3, createPageList());
			return;
		}
		// decode the data package
		response = new JsonResponse(answerObject.getData());

		if (!response.isValid())
		{
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, createPageList());
			return;
		}

		else
		{
			int code = response.getResultCode();

			// if request error
			switch (code)
			{

			// there is data package
				case 0 :
				{

					DebugLog.debug(tag, "success request data!", context);

					List list = new ArrayList();
					String friendListStr = response.getString("FriendList");
					if (friendListStr != null)
					{
						String[] iRec = friendListStr.split(";");
						if (iRec != null && iRec.length > 0)
						{
							for (String recStr : iRec)
							{
								// For example the record 1001,alice,Al,buddy,Alice,3 gives user id
								// 1001, user name alice, base nickname Alice, friend nickname Al,
								// remark buddy and relation 3.
								String[] iField = recStr.split(",");
								if (iField.length >= 5)
								{
									NdFriendUserInfo item = new NdFriendUserInfo();
									NdBaseUserInfo userBaseInfo = new NdBaseUserInfo();
									userBaseInfo.setUserId(iField[0]);
									userBaseInfo.setUserName(iField[1]);
									userBaseInfo.setNickname(iField[4]);
									item.setUser(userBaseInfo);
									item.setNickname(iField[2]);
									item.setRemark(iField[3]);
									// A relation of only spaces is treated as 0; without a sixth
									// field the relation is left unset.
									if (iField.length > 5)
									{
										String t_relation = iField[5];
										if (t_relation == null
												|| t_relation.trim().length() == 0)
										{
											t_relation = "0";
										}
										item.setRelation(Integer
												.parseInt(t_relation));
									}
									list.add(item);
								}
							}
						}
					}

					String totalCount = response.getString("TotalCount");
					if (totalCount == null
							|| totalCount.trim().equals(""))
						totalCount = "0";
					NdPageList pageList = createPageList();
					pageList.setList(list);
					pageList.setTotalCount(Integer.parseInt(totalCount));

					notifyResult(response, code, pageList);

				}
					break;
				// Result 2 also clears the shared ClientState login flag and session token before
				// reporting an empty page.
				case 2 :
					DebugLog.error(tag, "this error code is " + code, context);

					ClientState.loggedIn = false;
					ClientState.sessionToken = null;

					notifyResult(response, code, createPageList());

					break;
				// Any other code is logged and passed on unchanged with an empty page.
				default :
					DebugLog.error(tag, "this error code is " + code, context);
					notifyResult(response, code, createPageList());
			}
		}
	}

	/**
	 * Encodes AppId, PageNo and PageSize in one step, giving the same bytes that sendRequest and
	 * requestFriendList produce.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0x00,
				requestCode, context);
		// set request parameters
		final String tag = "TAG";
		DebugLog.debug(tag, "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("AppId", String.valueOf(appId));
		params.put("PageNo",
				String.valueOf(pagination.getPage()));
		params.put("PageSize",
				String.valueOf(pagination.getPageSize()));
		byte[] requestData = encoder.encode(params);
		return requestData;
	}
	
	/**
	 * Requests one page of the friend list.
	 *
	 * @return the id of the sent request
	 */
	public final int requestFriendList(int app_id, NdPagination page,
			Context context, NdCallbackListener listener) {
		// pagination is kept because createPageList reuses it when the reply is handled.
		this.appId = app_id;
		this.pagination = page;
		this.context = context;
		this.listener = listener;

		// listeners keeper to receive data package err and finish event
		listeners = new CallbackChain();
		listeners.setProgressListener(new ResultListener1(this));
		listeners.setErrorListener(new ErrorListener1(this));
		listeners.setFinishListener(new StatusListener1(this));

		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse answerObject = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String cipher = UrlProvider.getUrl(
				requestCode, ServiceConstants.cipherKey);
		// Init the request encode and decode
		RequestEncoder encoder = new RequestEncoder((byte) 0x00,
				requestCode, this.context);

		// set request parameters
		final String tag2 = "TAG";
		DebugLog.debug(tag2, "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.put("AppId", String.valueOf(appId));
		params.put("PageNo", String.valueOf(pagination.getPage()));
		params.put("PageSize", String.valueOf(pagination.getPageSize()));

		byte[] data = encoder.encode(params);

		// send the request
		requestId = NetworkClient.sendRawRequest(cipher, data,
				answerObject, null, this.listeners, this.context);
		// requestId is overwritten on each call; each reply removes its own entry by its id.
		pendingRequests.put(requestId, answerObject);

		return requestId;
	}
}
