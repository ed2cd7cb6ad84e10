/*
 * Sends a stranger search, by keyword or by an advanced condition, and turns the reply into a page
 * list for the caller's listener. Each request method saves the pagination, context and listener
 * on the object, builds a new CallbackChain around this, encodes the parameters and sends them. It
 * then stores the answer holder under the returned id. handleUserList takes the holder back out by
 * id, checks the reply and its result code, parses the users and reports once. Because those
 * fields are shared, a second request replaces the listener and pagination of the first.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAdvanceSearch;
import com.nd.commplatform.entry.NdBaseUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdStrangerUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Searches users by a keyword with request code 333: SearchType 1 looks the keyword up as a user
 * id, 2 as a name. The reply's UserList (records as StrangerListRequest reads them) and
 * TotalCount become an NdPageList of strangers.
 */
public class StrangerListRequest3 extends BaseRequest {

	/**
	 * The same code picks the URL and is written into the encoded request, so both stay in step.
	 */
	private final short requestCode = 333;

	/**
	 * Each request method overwrites this with the id of its latest send.
	 */
	int requestId;
	CallbackChain listeners;
	JsonResponse response;
	/**
	 * Send id to PendingResponse; handleUserList removes the entry, so a second handling of the
	 * same id finds nothing and reports -3.
	 */
	HashMap pendingRequests = new HashMap();
	private NdPagination pagination;

	/** Every result, failures included, carries the requested pagination. */
	final NdPageList newPageList() {
		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		return pageList;
	}

	/** Takes the reply of the send with this id and tells the listener once. */
	static void handleUserList(StrangerListRequest3 owner, int id) {
		PendingResponse answer = (PendingResponse) owner.pendingRequests.remove(Integer.valueOf(id));
		// No answer, no data or zero bytes all give -3 with an empty page list that still carries
		// the pagination.
		if (answer == null || answer.getData() == null || answer.getData().length == 0) {
			owner.notifyResult(owner.response, -3, owner.newPageList());
			return;
		}
		owner.response = new JsonResponse(answer.getData());
		if (!owner.response.isValid()) {
			owner.notifyResult(owner.response, -3, owner.newPageList());
			return;
		}
		int code = owner.response.getResultCode();
		if (code != 0) {
			// Code 2 also clears the login state and session token before the listener hears of
			// it.
			if (code == 2) {
				ClientState.loggedIn = false;
				ClientState.sessionToken = null;
			}
			owner.notifyResult(owner.response, code, owner.newPageList());
			return;
		}
		List list = new ArrayList();
		String users = owner.response.getString("UserList");
		if (users != null) {
			// For example, the record "10,ann,1,11,1101,25,Ann" gives user id 10, sex Male,
			// province 11, city 1101, age 25 and nickname Ann.
			for (String record : users.split(";")) {
				// user id, user name, sex, province code, city code, age, nickname
				String[] fields = record.split(",");
				// Records with fewer than seven fields are skipped and extra fields are ignored;
				// an empty UserList splits into one empty record, which is skipped and leaves an
				// empty list.
				if (fields.length < 7) {
					continue;
				}
				NdStrangerUserInfo item = new NdStrangerUserInfo();
				NdBaseUserInfo base = new NdBaseUserInfo();
				base.setUserId(fields[0]);
				base.setUserName(fields[1]);
				base.setNickname(fields[6]);
				item.setBaseInfo(base);
				// 1 is male, 2 is female, anything else is NdSex.NULL.
				item.setSex("1".equals(fields[2]) ? NdSex.Male : "2".equals(fields[2]) ? NdSex.Female : NdSex.NULL);
				item.setProvinceCode(fields[3]);
				item.setCityCode(fields[4]);
				// A blank age becomes 0.
				item.setAge(fields[5].trim().length() == 0 ? 0 : Integer.parseInt(fields[5].trim()));
				list.add(item);
			}
		}
		String total = owner.response.getString("TotalCount");
		NdPageList pageList = owner.newPageList();
		pageList.setList(list);
		// A missing or blank TotalCount becomes 0.
		pageList.setTotalCount(total == null || total.trim().length() == 0 ? 0 : Integer.parseInt(total.trim()));
		owner.notifyResult(owner.response, 0, pageList);
	}

	public final int requestSearch(String keyword, int searchType, NdPagination page, Context context,
			NdCallbackListener listener) {
		// These fields are read later by newPageList and the notify step, so they must be set
		// before the send.
		this.pagination = page;
		this.context = context;
		this.listener = listener;
		// A fresh chain per send, so its listeners belong to this request.
		listeners = new CallbackChain();
		listeners.setProgressListener(new ResultListener7(this));
		listeners.setErrorListener(new ErrorListener7(this));
		listeners.setFinishListener(new StatusListener7(this));

		RequestParams params = new RequestParams();
		params.put("SearchType", String.valueOf(searchType));
		params.put("KeyWord", keyword);
		params.put("PageNo", String.valueOf(page.getPage()));
		params.put("PageSize", String.valueOf(page.getPageSize()));
		PendingResponse answer = new PendingResponse();
		String url = UrlProvider.getUrl(requestCode, ServiceConstants.cipherKey);
		byte[] data = new RequestEncoder((byte) 0x00, requestCode, context).encode(params);
		// The answer holder is filled later; the id returned here is the key under which
		// handleUserList finds it.
		requestId = NetworkClient.sendRawRequest(url, data, answer, null, listeners, context);
		pendingRequests.put(Integer.valueOf(requestId), answer);
		return requestId;
	}

	/**
	 * The same search by an advanced search's condition instead of a keyword: MinAge and MaxAge
	 * (-1 unset), Sex (1 male, 2 female, 0 any), ProvinceCode and CityCode (empty for any).
	 */
	public final int requestAdvanceSearch(NdAdvanceSearch search, NdPagination page, Context context,
			NdCallbackListener listener) {
		this.pagination = page;
		this.context = context;
		this.listener = listener;
		listeners = new CallbackChain();
		listeners.setProgressListener(new ResultListener7(this));
		listeners.setErrorListener(new ErrorListener7(this));
		listeners.setFinishListener(new StatusListener7(this));

		RequestParams params = new RequestParams();
		params.put("MinAge", String.valueOf(search.getMinAge()));
		params.put("MaxAge", String.valueOf(search.getMaxAge()));
		// Sex is sent as 1 for male, 2 for female and 0 for any other value.
		params.put("Sex", search.getSex() == NdSex.Male ? "1" : search.getSex() == NdSex.Female ? "2" : "0");
		// A null province or city code is sent as an empty string.
		params.put("ProvinceCode", search.getProvinceCode() == null ? "" : search.getProvinceCode());
		params.put("CityCode", search.getCityCode() == null ? "" : search.getCityCode());
		params.put("PageNo", String.valueOf(page.getPage()));
		params.put("PageSize", String.valueOf(page.getPageSize()));
		PendingResponse answer = new PendingResponse();
		String url = UrlProvider.getUrl(requestCode, ServiceConstants.cipherKey);
		byte[] data = new RequestEncoder((byte) 0x00, requestCode, context).encode(params);
		requestId = NetworkClient.sendRawRequest(url, data, answer, null, listeners, context);
		pendingRequests.put(Integer.valueOf(requestId), answer);
		return requestId;
	}
}
