package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdBaseAppInfo;
import com.nd.commplatform.entry.NdMsgContent;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSysMsgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysMsgListRequest extends BaseRequest {
	private final short protocolId = 421; // 获取系统消息列表

	/**
	 * Page request from the caller. Its page and size are sent, and the same object is attached to
	 * every NdPageList this class returns.
	 */
	private NdPagination pagination;

	/**
	 * Raw map from request id (boxed int) to the PendingResponse given to the network call; added
	 * on send, removed when the reply is handled.
	 */
	HashMap pendingRequests = new HashMap();

	CallbackChain responseCallbacks;
	JsonResponse responseParser;
	int requestId;

	/**
	 * Same slot wiring as requestSysMsgList: progress listener as success, error listener as fail,
	 * success listener as error.
	 */
	private void initCallbacks() {
		this.responseCallbacks = new CallbackChain();
		this.responseCallbacks.setSuccessListener(new SysMsgListProgressListener(
				this));
		this.responseCallbacks
				.setFailListener(new SysMsgListErrorListener(this));
		this.responseCallbacks.setErrorListener(new SysMsgListSuccessListener(this));
	}

	/**
	 * Wraps the stored pagination in a new NdPageList with no entries or total set. The failure
	 * paths pass this bare object so the listener still gets its pagination back.
	 */
	final NdPageList buildPageList() {
		NdPageList list = new NdPageList();
		list.setPagination(this.pagination);
		return list;
	}

	/**
	 * hash must be a key stored by a send, or rawResponse is null and getData throws
	 * NullPointerException. The entry removed is the one for the requestId field, not for hash.
	 */
	void checkCallerStack(int hash) {
		PendingResponse rawResponse = (PendingResponse) this.pendingRequests
				.get(hash);

		try {
			NetworkClient networkClient = NetworkClient.getInstance();
			networkClient.bindHandler(this.requestId, this.responseCallbacks);
			this.pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		byte[] rawBytes = rawResponse.getData();

		if (rawBytes != null && rawBytes.length != 0) {
			this.responseParser = new JsonResponse(rawBytes);
			boolean isValid = this.responseParser.isValid();
			if (!isValid) {
				DebugLog.error(this.tag, "Invalid data!", this.context);
				// Unlike the other request types, invalid JSON still delivers a page list
				// alongside -3.
				this.notifyResult(this.responseParser, -3, this.buildPageList());
			} else {
				int retCode = this.responseParser.getResultCode();

				switch (retCode) {
				case 0:

					DebugLog.debug(this.tag, "success request data!", this.context);
					List list = new ArrayList();
					// A missing or empty MsgList leaves the list empty, but TotalCount is still
					// read and reported.
					JSONArray arr = this.responseParser.getArray("MsgList");
					if (arr != null && arr.length() > 0) {
						int arrLength = arr.length();

						for (int count = 0; count < arrLength; ++count) {
							// Each entry is parsed inside its own try. An entry missing a required
							// key, or whose AppId cannot be read as an int, is logged and skipped,
							// and later entries are still read.
							try {
								JSONObject setting = arr.getJSONObject(count);
								NdSysMsgInfo msg = new NdSysMsgInfo();

								msg.setMsgId(setting.getString("MsgId"));

								NdBaseAppInfo appInfo = new NdBaseAppInfo();
								appInfo.setSender(setting.getString("Sender"));
								appInfo.setAppId(setting.getInt("AppId"));
								appInfo.setCheckSum(setting.getString("CheckSum"));
								msg.setAppInfo(appInfo);

								NdMsgContent content = new NdMsgContent();
								content.setText(setting.getString("Content"));
								msg.setContent(content);

								// SendTime is stored as the message's extra value.
								msg.setExtra(setting.getString("SendTime"));

								// A blank State counts as "0", and any nonzero integer marks the
								// message read: "1" gives true, while "0" or "" gives false.
								String state = setting.getString("State");
								if (state == null
										|| state.trim().equals("")) {
									state = "0";
								}
								msg.setRead(Integer.parseInt(state) != 0);
								list.add(msg);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					// The total comes from the reply's top-level TotalCount, not from the number
					// of entries read, and a blank value becomes 0. For example, TotalCount "57"
					// with ten parsed entries yields a total of 57 and a list of 10.
					String totalCountStr = this.responseParser
							.getValue("TotalCount");
					if (totalCountStr == null
							|| totalCountStr.trim().equals("")) {
						totalCountStr = "0";
					}

					NdPageList response = this.buildPageList();
					response.setTotalCount(Integer.parseInt(totalCountStr));
					response.setList(list); // NdSysMsgInfo list
					this.notifyResult(this.responseParser, retCode, response);
					break;
				case 2:
					DebugLog.error(this.tag, "this error code is " + retCode,
							this.context);
					// Code 2 clears the shared ClientState login flag and session token, then
					// still delivers a bare page list.
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					this.notifyResult(this.responseParser, retCode,
							this.buildPageList());
					break;
				default:
					// Any other code is passed on unchanged with a bare page list.
					DebugLog.error(this.tag, "this error code is " + retCode,
							this.context);
					this.notifyResult(this.responseParser, retCode,
							this.buildPageList());
				}
			}
		} else {
			// Missing or empty bytes report -3 and leave responseParser as it was.
			this.notifyResult(this.responseParser, -3, this.buildPageList());
		}
	}

	/**
	 * Calls bindHandler for the current request id and drops its pending entry; exceptions are
	 * printed and swallowed.
	 */
	private void cancelPending() {
		try {
			NetworkClient networkClient = NetworkClient.getInstance();
			networkClient.bindHandler(this.requestId, this.responseCallbacks);
			this.pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Repeats the code-0 parsing on the already parsed responseParser, with the same per-entry
	 * skipping and blank-to-zero defaults, and passes statusCode through.
	 */
	private void deliverSuccess(int statusCode) {
		NdSysMsgInfo msg;
		NdMsgContent content;
		NdBaseAppInfo info;
		List list = new ArrayList();
		JSONArray arr = this.responseParser.getArray("MsgList");
		if (arr != null && arr.length() > 0) {
			int arrLength = arr.length();

			for (int count = 0; count < arrLength; ++count) {
				try {
					JSONObject setting = arr.getJSONObject(count);
					msg = new NdSysMsgInfo();

					msg.setMsgId(setting.getString("MsgId"));

					info = new NdBaseAppInfo();
					info.setSender(setting.getString("Sender"));
					info.setAppId(setting.getInt("AppId"));
					info.setCheckSum(setting.getString("CheckSum"));
					msg.setAppInfo(info);

					content = new NdMsgContent();
					content.setText(setting.getString("Content"));
					msg.setContent(content);

					msg.setExtra(setting.getString("SendTime"));

					String state = setting.getString("State");
					if (state == null || state.trim().equals("")) {
						state = "0";
					}
					msg.setRead(Integer.parseInt(state) != 0);
					list.add(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String totalCountStr = this.responseParser.getValue("TotalCount");
		if (totalCountStr == null || totalCountStr.trim().equals("")) {
			totalCountStr = "0";
		}

		NdPageList response = this.buildPageList();
		response.setTotalCount(Integer.parseInt(totalCountStr));
		response.setList(list); // NdSysMsgInfo list
		this.notifyResult(this.responseParser, statusCode, response);
	}

	/**
	 * Same send steps as requestSysMsgList without resetting the stored fields. pagination must be
	 * non-null, because its page and size are read here. Page 2 with size 20 sends PageNo "2" and
	 * PageSize "20".
	 */
	private int sendRequest() {
		PendingResponse rawResponse = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider cryptoHelper = UrlProvider.getInstance();
		String url = cryptoHelper.getUrl(421, ServiceConstants.serverAddress);
		short protoNid = 421;

		RequestEncoder enc = new RequestEncoder((byte) 0, protoNid,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("PageNo", String.valueOf(this.pagination.getPage()));
		params.addParam("PageSize", String.valueOf(this.pagination.getPageSize()));
		byte[] requestBody = enc.encode(params);

		this.requestId = networkClient.sendRawRequest(url, requestBody,
				rawResponse, null, this.responseCallbacks, this.context);
		// The returned id both keys pendingRequests and becomes this.requestId, which
		// checkCallerStack uses for cleanup.
		this.pendingRequests.put(this.requestId, rawResponse);
		return this.requestId;
	}

	/**
	 * Only encodes PageNo and PageSize for protocol 421; nothing is sent or recorded.
	 */
	private byte[] buildRequestBytes() {
		short protoNid = 421;

		RequestEncoder enc = new RequestEncoder((byte) 0, protoNid,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("PageNo", String.valueOf(this.pagination.getPage()));
		params.addParam("PageSize", String.valueOf(this.pagination.getPageSize()));
		byte[] requestBody = enc.encode(params);
		return requestBody;
	}

	/**
	 * Returns the two paging parameters before encoding; RequestParams is returned as a HashMap,
	 * so it is a HashMap subtype.
	 */
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("PageNo", String.valueOf(this.pagination.getPage()));
		params.addParam("PageSize", String.valueOf(this.pagination.getPageSize()));
		return params;
	}

	/**
	 * Public entry point. Stores the pagination that every later page list reuses, and returns the
	 * id by which the reply is matched.
	 */
	public final int requestSysMsgList(NdPagination pagination,
			Context context, NdCallbackListener listener) {
		this.pagination = pagination;
		this.context = context;
		this.listener = listener;

		this.responseCallbacks = new CallbackChain();
		this.responseCallbacks.setSuccessListener(new SysMsgListProgressListener(
				this));
		this.responseCallbacks
				.setFailListener(new SysMsgListErrorListener(this));
		this.responseCallbacks.setErrorListener(new SysMsgListSuccessListener(this));

		DebugLog.debug(this.tag, "begin request data!", this.context);

		PendingResponse rawResponse = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider cryptoHelper = UrlProvider.getInstance();
		String url = cryptoHelper.getUrl(421, ServiceConstants.serverAddress);
		short protoNid = 421;

		RequestEncoder enc = new RequestEncoder((byte) 0, protoNid,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("PageNo", String.valueOf(this.pagination.getPage()));
		params.addParam("PageSize", String.valueOf(this.pagination.getPageSize()));
		byte[] requestBody = enc.encode(params);

		this.requestId = networkClient.sendRawRequest(url, requestBody,
				rawResponse, null, this.responseCallbacks, this.context);
		this.pendingRequests.put(this.requestId, rawResponse);
		return this.requestId;
	}
}
