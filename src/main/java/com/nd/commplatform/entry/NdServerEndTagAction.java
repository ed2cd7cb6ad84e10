/*
 * Sends a message tag to the server and reacts to the answer. sendRequest joins the tag into a
 * "type|value|..." string and passes it to MsgTagRequest with a GetPurchaseInfoRequest callback
 * that holds this action. onResult then shows any returned text as a toast and may call the
 * listener. Every step uses the tag and context given at construction. The listener field must be
 * set before the result arrives, or no callback happens. The first tag value acts as an operation
 * type that decides whether the listener fires.
 */
package com.nd.commplatform.entry;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.commplatform.request.FriendCache;
import com.nd.commplatform.request.MsgTagRequest;

import java.util.List;

public class NdServerEndTagAction {
	NdTag tag;
	Context context;
	NdServerEndTagAction$OnServerEndResultListener listener;
	
	private NdServerEndTagAction(NdTag tag, Context context) {
		this.tag = tag;
		this.context = context;
	}
	
	/**
	 * Only type 101 tags are sent; other types return without a request. Example: type 101 with
	 * values ["1","a","b"] sends "101|1|a|b".
	 */
	private void sendRequest() {
		if (tag.getType() == 101) {
			GetPurchaseInfoRequest getPurchaseInfoRequest = new GetPurchaseInfoRequest(this);
			MsgTagRequest msgTagRequest = new MsgTagRequest();
			StringBuilder builder = new StringBuilder();
			builder.append(tag.getType() + "");
			for (String value : (List<String>) tag.getValues()) {
				builder.append("|" + value);
			}
			
			msgTagRequest.requestMsgTag(builder.toString(), context, getPurchaseInfoRequest);
		}

	}
	
	/**
	 * Builds the same "type|v1|v2" string as sendRequest; a tag with no values yields only the
	 * type, such as "101".
	 */
	private String buildTagString() {
		StringBuilder builder = new StringBuilder();
		builder.append(tag.getType() + "");
		for (String value : (List<String>) tag.getValues()) {
			builder.append("|" + value);
		}
		
		return builder.toString();
	}
	
	/**
	 * 请求后调用
	 */
	void onResult(int errorCode, NdMsgTagResp rsp) {
		// The first value is the operation type; a tag with no values has no operation type.
		String opType = tag.getValues().isEmpty() ? null : (String) tag.getValues().get(0);
		// Error code 0 with a null response does nothing; any non-zero code skips the type and
		// value-count checks and goes straight to the listener test.
		switch (errorCode) {
		case 0:
			if (rsp != null) {
				String errorString = rsp.getTagValue();
				if (!TextUtils.isEmpty(errorString)) {
					Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
				}
				
				// For code 0 the listener fires only for type 101 tags with at least three values
				// and op type "1" or "2"; both tag-name branches notify under the same condition.
				if (tag.getType() == 101 && tag.getValues().size() >= 3) {
					if ("0".equals(rsp.getTagName())) {
						if (listener != null && "1".equals(opType)) {
							listener.onServerEnd();
						} else if (listener != null && "2".equals(opType)) {
							listener.onServerEnd();
						}
					} else {
						if (listener != null && "1".equals(opType)) {
							listener.onServerEnd();
						} else if (listener != null && "2".equals(opType)) {
							listener.onServerEnd();
						}
					}
				}				
			}
			break;

		default:
			// opType is compared untrimmed, so a value such as " 1" does not notify here, while
			// dispatchTag trims it.
			if (listener != null && "1".equals(opType)) {
				listener.onServerEnd();
			} else if (listener != null && "2".equals(opType)) {
				listener.onServerEnd();
			}
			
			break;
		}
		
	}
	
	/**
	 * Needs at least three values and a trimmed first value of "1"; then a response tag name of
	 * "0" stores the third value in FriendCache as a friend id, and a null tag name stops quietly.
	 */
	private void dispatchTag(NdMsgTagResp rsp) {
		List<String> tagCodes = tag.getValues();
		if (tagCodes.size() < 3) {
			return;
		}
		
		String opType = tagCodes.get(0).trim();
		if (!opType.equals("1")) {
			return;
		}
		
		String friendId = tagCodes.get(2);
		String tagName = rsp.getTagName();
		if (tagName == null) {
			return;
		}
		
		if (tagName.equals("0")) {
			FriendCache.getInstance().add(context, friendId);	
		}
		
	}
	
	private void setListener(NdServerEndTagAction$OnServerEndResultListener listener) {
		this.listener = listener;
	}
}
