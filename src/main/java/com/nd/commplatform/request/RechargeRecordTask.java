/*
 * Queries one page of recharge records for a month and passes them to the caller's listener as an
 * NdPageList. queryRecords stores page number, page size, month, context and listener, then builds
 * a CallbackChain whose relays are bound to this task. sendRecordRequest encodes PageNo, PageSize
 * and QueryMonth for service 209, sends them and maps the returned id to its PendingResponse
 * buffer. checkCallerStack reads and parses that buffer: reply code 0 goes to notifyRecords, which
 * fills the total and record list, while every other outcome reports a page list that carries only
 * the pagination.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdReChargingRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值记录查询请求类
 * 
 */
public class RechargeRecordTask extends BaseRequest {
	/**
	 * These page settings are copied into each NdPageList built by buildPageList, so every
	 * reported result carries the requested page and size.
	 */
	private int pageNo;
	private int pageSize;
	private String queryMonth;

	/* 后台服务code */
	private final short serviceCode = 209;
	/**
	 * Maps each request id to the PendingResponse buffer given to sendRawRequest. The entry is
	 * removed once its response is handled.
	 */
	HashMap pendingRequests;
	/**
	 * Id of the latest send; each queryRecords call overwrites it.
	 */
	int requestId;
	/* 请求队列 */
	CallbackChain requestQueue;

	/**
	 * Last parsed reply; the empty-body path passes whatever was stored before, initially null.
	 */
	JsonResponse response;

	/**
	 * 创建充值记录查询请求实例对象
	 */
	public RechargeRecordTask() {
		super();
		pendingRequests = new HashMap();
	}

	/**
	 * 构建充值记录列表分页数据
	 * 
	 * @return 充值记录分页对象
	 */
	final NdPageList buildPageList() {
		// 创建充值记录分页对象
		NdPageList pageList = new NdPageList();
		// 创建分页条件对象
		NdPagination page = new NdPagination();
		page.setPage(pageNo);
		page.setPageSize(pageSize);
		// 设置分页条件对象
		pageList.setPagination(page);
		return pageList;
	}

	private void cancelPendingRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void checkCallerStack(int id) {
		PendingResponse data = (PendingResponse) pendingRequests.get(id);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, requestQueue);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An absent or empty body reports -3 with a page list that has pagination but no total or
		// records.
		if ((data.getData() == null) || (data.getData().length == 0)) {
			notifyResult(response, -3, buildPageList());
		} else {
			response = new JsonResponse(data.getData());
			if (!response.isValid()) {
				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response, -3, buildPageList());
			} else {
				// 0 builds the record list, 2 also clears ClientState's login flag and token, and
				// any other code is reported unchanged with a pagination-only page list.
				int code = response.getCode();
				switch (code) {
				case 0:
					DebugLog.debug(tag, "success request data!", context);
					notifyRecords(code);
					break;
				default:
					DebugLog.error(tag, "this error code is " + code, context);
					notifyResult(response, code, buildPageList());
					break;
				case 2:
					DebugLog.error(tag, "this error code is " + code, context);
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					notifyResult(response, code, buildPageList());
					break;
				}
			}
		}
	}

	// "Data" holds records separated by ';', each with comma-separated fields.
	private void notifyRecords(int code) {
		NdPageList pageList = buildPageList();
		// A missing TotalCount gives 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		String value = response.getString("TotalCount");

		pageList.setTotalCount(value == null ? 0 : Integer.parseInt(value));
		value = response.getString("Data");
		ArrayList records = new ArrayList();
		// Null, empty or blank Data leaves the list empty, and it is still reported with code 0.
		if (!(value == null) && !value.trim().equals("")) {
			// For Data "A1,t1,ok,12.5;A2,t2,fail,3" the loop builds two records; the first has
			// order id A1, time t1, status ok and amount 12.5.
			String[] entries = value.split(";");
			int count = entries.length;
			int index;
			for (index = 0; index < count; ++index) {
				NdReChargingRecord record = new NdReChargingRecord();
				String[] fields = entries[index].split(",");
				// Fields are read by position, so an entry with fewer than four fields throws
				// ArrayIndexOutOfBoundsException and a non-numeric amount throws
				// NumberFormatException.
				record.setOrderId(fields[0]);
				record.setRechargeTime(fields[1]);
				record.setStatus(fields[2]);
				record.setAmount(Double.parseDouble(fields[3]));
				records.add(record);
			}
		}
		pageList.setList(records);
		notifyResult(response, code, pageList);
	}

	/**
	 * 发送充值记录请求
	 * 
	 * @return 唯一请求标识序列号
	 */
	private int sendRecordRequest() {
		PendingResponse testData = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		// Service 209 is also the encoder's command number, with 0 as its first argument.
		String url = UrlProvider.getUrl(209,
				ServiceConstants.cipherF);
		RequestEncoder encoder = new RequestEncoder(
				(byte) 0, (short) 209,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams reqParams = new RequestParams();
		reqParams.addParam("PageNo", String.valueOf(pageNo));
		reqParams.addParam("PageSize", String.valueOf(pageSize));
		reqParams.addParam("QueryMonth", queryMonth);
		// The returned id keys testData in pendingRequests, so checkCallerStack can find this
		// request's buffer.
		requestId = NetworkClient.sendRawRequest(url, encoder.encode(reqParams),
				testData,null, requestQueue, context);
		pendingRequests.put(requestId, testData);
		return requestId;
	}

	private HashMap buildRecordParams() {
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams reqParams = new RequestParams();
		reqParams.addParam("PageNo", String.valueOf(pageNo));
		reqParams.addParam("PageSize", String.valueOf(pageSize));
		reqParams.addParam("QueryMonth", queryMonth);
		return reqParams;
	}
	
	/**
	 * Produces the same encoded body that sendRecordRequest sends, without sending it.
	 */
	private byte[] buildRecordBody() {
		RequestEncoder encoder = new RequestEncoder(
				(byte) 0, (short) 209,
				context);
		DebugLog.debug("TAG", "Set request parameters!", context);
		RequestParams reqParams = new RequestParams();
		reqParams.addParam("PageNo", String.valueOf(pageNo));
		reqParams.addParam("PageSize", String.valueOf(pageSize));
		reqParams.addParam("QueryMonth", queryMonth);
		return encoder.encode(reqParams);
	}

	/**
	 * 发送充值记录查询请求 发送成功则返回请求的流水号；流水号在数据响应侦听器中返回
	 * 
	 * @param pageNo
	 *            查询页码
	 * @param pageSize
	 *            每页数据数量
	 * @param queryMonth
	 *            查询月份
	 * @param responseListener
	 *            数据响应侦听器
	 * @return 唯一请求标识序列号
	 */
	public final int queryRecords(int pageNo, int pageSize,
			String queryMonth, Context context,
			NdCallbackListener responseListener) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.queryMonth = queryMonth;
		this.context = context;
		listener = responseListener;
		
		// A new chain for each query, with all three relays bound to this task.
		requestQueue = new CallbackChain();
		requestQueue.setSuccessListener(new SessionDoneRelayB(this));
		requestQueue.setErrorListener(new ErrorRelayB(this));
		requestQueue.setProgressListener(new StatusRelayB(this));
		
		DebugLog.debug(tag, "begin request data!", context);
		return sendRecordRequest();
	}

	/**
	 * 构建请求队列，并设置持有者接口侦听器
	 */
	private void setupRequestListeners() {
		requestQueue = new CallbackChain();
		requestQueue.setSuccessListener(new SessionDoneRelayB(this));
		requestQueue.setErrorListener(new ErrorRelayB(this));
		requestQueue.setProgressListener(new StatusRelayB(this));
	}
}
