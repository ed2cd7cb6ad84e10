/*
 * Sends one paged stranger-list request and turns the reply into an NdPageList of
 * NdStrangerUserInfo entries. The flow matches the friend-list request: requestStrangerList stores
 * page, context and callback and builds a CallbackChain of ResultListener2, ErrorListener2 and
 * StatusListener2. It encodes only PageNo and PageSize under request code 0x135, sends through
 * NetworkClient.sendRawRequest and keeps the PendingResponse under the returned id.
 * checkCallerStack decodes the stored bytes into a JsonResponse and reports a parsed page for
 * result 0, or an empty page with the code or -3 otherwise. Result 2 clears the shared ClientState
 * login fields.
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
 * Per-request state (id, chain, decoded response, pending replies, page) lives in fields, so each
 * new call replaces what the previous one set.
 */
public class StrangerListRequest2 extends BaseRequest
{
	/**
	 * Builds the same chain that requestStrangerList assembles inline, with listeners that refer
	 * back to this request.
	 */
	private void initListeners()
	{
		this.listeners = new CallbackChain();
		this.listeners.setProgressListener(new ResultListener2(this));
		this.listeners.setErrorListener(new ErrorListener2(this));
		this.listeners.setFinishListener(new StatusListener2(this));
	}

	/**
	 * Used both to pick the URL from UrlProvider and in the RequestEncoder header, so the two
	 * agree on the service.
	 */
	private final short requestCode = 0x135;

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
	 * Every outcome, errors included, returns a page carrying the caller's pagination, even when
	 * the list is empty.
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
		// Hands the listener chain to NetworkClient under the latest requestId and drops that
		// pending reply; exceptions are printed and swallowed.
		try
		{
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
	 * Unlike the friend list, no app id is sent; the RequestParams is returned as a HashMap and
	 * cast back by sendRequest.
	 */
	private HashMap buildParams()
	{
		final String tag = "TAG";
		// set the http request parameters
		DebugLog.debug(tag, "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("PageNo", String.valueOf(pagination.getPage()));
		params.put("PageSize", String.valueOf(pagination.getPageSize()));
		return params;
	}
	
	/**
	 * Same parsing as the result 0 branch of checkCallerStack: records are split on semicolons,
	 * then on commas into id, name, sex, province, city, age, nickname and optional level.
	 */
	private void parseStrangerList(int code)
	{
		List list = new ArrayList();
		String friendListStr = response.getString("FriendList");
		if (friendListStr != null)
		{
			String[] iRec = friendListStr.split(";");
			if (iRec != null && iRec.length > 0)
			{
				for (String recStr : iRec)
				{
					// Records with no comma are skipped before splitting; for example an empty
					// FriendList becomes one empty record, which is dropped here.
					if (-1 == recStr.indexOf(","))
					{
						continue;
					}
					String[] iField = recStr.split(",");
					// Records with fewer than seven fields are dropped without error.
					if (iField.length >= 7)
					{
						NdStrangerUserInfo item = new NdStrangerUserInfo();
						NdBaseUserInfo userBaseInfo = new NdBaseUserInfo();
						userBaseInfo.setUserId(iField[0]);
						userBaseInfo.setUserName(iField[1]);
						userBaseInfo.setNickname(iField[6]);
						item.setBaseInfo(userBaseInfo);
						// Sex is 1 for Male and 2 for Female; any other text leaves NdSex.NULL.
						String t_sex = iField[2];
						NdSex sex = NdSex.NULL;
						if (t_sex != null)
						{
							if (t_sex.equals("1"))
							{
								sex = NdSex.Male;
							}
							else if (t_sex.equals("2"))
							{
								sex = NdSex.Female;
							}
						}
						item.setSex(sex);
						item.setProvinceCode(iField[3]);
						item.setCityCode(iField[4]);
						// A blank age becomes 0; non-numeric text makes Integer.parseInt throw
						// NumberFormatException.
						String t_age = iField[5];
						if (t_age == null
								|| t_age.trim().equals(""))
							t_age = "0";
						item.setAge(Integer.parseInt(t_age));
						// Level is read only when an eighth field exists; spaces alone count as 0.
						if (iField.length > 7)
						{
							String t_level = iField[7];
							if (t_level == null
									|| t_level.trim().length() == 0)
							{
								t_level = "0";
							}
							item.setLevel(Integer.parseInt(t_level));
						}
						list.add(item);
					}
				}
			}
		}

		// Missing or blank TotalCount counts as 0 before parsing.
		String totalCount = response.getString("TotalCount");
		if (totalCount == null
				|| totalCount.trim().equals(""))
			totalCount = "0";
		NdPageList pageList = createPageList();
		pageList.setList(list);
		pageList.setTotalCount(Integer.parseInt(totalCount));

		this.notifyResult(response, code, pageList);
	}
	
	/**
	 * Handles a reply: it looks up the PendingResponse by destHash, unbinds and removes an entry,
	 * decodes the bytes into response and reports through notifyResult.
	 */
	void checkCallerStack(int destHash)
	{
		PendingResponse answerObject = (PendingResponse) pendingRequests.
			get(destHash);

		try
		{
			// Unbinding and removal go by the requestId field, the id of the latest send, while
			// the lookup above used destHash.
			NetworkClient.getInstance().bindHandler(requestId, this.listeners);
			pendingRequests.remove(Integer.valueOf(requestId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// A reply with no bytes is reported as -3 with an empty page, the same code as undecodable
		// data.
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

					// Result 0 parses FriendList exactly as parseStrangerList does and reports the
					// page with code 0.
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
								if (-1 == recStr.indexOf(","))
								{
									continue;
								}
								String[] iField = recStr.split(",");
								if (iField.length >= 7)
								{
									NdStrangerUserInfo item = new NdStrangerUserInfo();
									NdBaseUserInfo userBaseInfo = new NdBaseUserInfo();
									// For example 2002,bob,1,11,1101,25,Bob,4 gives id 2002, name
									// bob, Male, province 11, city 1101, age 25, nickname Bob and
									// level 4.
									userBaseInfo.setUserId(iField[0]);
									userBaseInfo.setUserName(iField[1]);
									userBaseInfo.setNickname(iField[6]);
									item.setBaseInfo(userBaseInfo);
									String t_sex = iField[2];
									NdSex sex = NdSex.NULL;
									if (t_sex != null)
									{
										if (t_sex.equals("1"))
										{
											sex = NdSex.Male;
										}
										else if (t_sex.equals("2"))
										{
											sex = NdSex.Female;
										}
									}
									item.setSex(sex);
									item.setProvinceCode(iField[3]);
									item.setCityCode(iField[4]);
									String t_age = iField[5];
									if (t_age == null
											|| t_age.trim().equals(""))
										t_age = "0";
									item.setAge(Integer.parseInt(t_age));
									if (iField.length > 7)
									{
										String t_level = iField[7];
										if (t_level == null
												|| t_level.trim().length() == 0)
										{
											t_level = "0";
										}
										item.setLevel(Integer.parseInt(t_level));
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
				// Result 2 clears the shared ClientState login flag and session token, then
				// reports an empty page.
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
	 * Encodes PageNo and PageSize in one step, giving the same bytes as sendRequest and
	 * requestStrangerList.
	 */
	private byte[] buildRequestBody() {
		RequestEncoder encoder = new RequestEncoder((byte) 0x00,
				requestCode, context);
		// set request parameters
		final String tag = "TAG";
		DebugLog.debug(tag, "Set request parameters!", context);
		RequestParams params = new RequestParams();
		params.put("PageNo", String.valueOf(pagination.getPage()));
		params.put("PageSize", String.valueOf(pagination.getPageSize()));
		byte[] requestData = encoder.encode(params);
		return requestData;
	}
	
	/**
	 * Repeats the send steps of requestStrangerList without rebuilding the chain, so pagination,
	 * context and listeners must be set first.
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
		pendingRequests.put(requestId, answerObject);
		return requestId;
	}
	
	/**
	 * Requests one page of the stranger list.
	 *
	 * @return the id of the sent request
	 */
	public final int requestStrangerList(NdPagination page, Context context,
			NdCallbackListener listener) {
		// pagination is kept because createPageList reuses it when the reply is handled.
		this.pagination = page;
		this.context = context;
		this.listener = listener;

		// listeners keeper to receive data package err and finish event
		listeners = new CallbackChain();
		// The chain is rebuilt on every call, so each send gets listener objects bound to this
		// instance.
		listeners.setProgressListener(new ResultListener2(this));
		listeners.setErrorListener(new ErrorListener2(this));
		listeners.setFinishListener(new StatusListener2(this));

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
		params.put("PageNo", String.valueOf(pagination.getPage()));
		params.put("PageSize", String.valueOf(pagination.getPageSize()));

		byte[] data = encoder.encode(params);

		// send the request
		requestId = NetworkClient.sendRawRequest(cipher, data,
				answerObject, null, this.listeners, this.context);
		pendingRequests.put(requestId, answerObject);

		return requestId;
	}
}
