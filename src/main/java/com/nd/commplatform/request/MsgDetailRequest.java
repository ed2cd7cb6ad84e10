/*
 * Fetches the full content of one system message over protocol 422. requestSysMsgDetail stores the
 * message id, context and listener, wires three listener objects into a new CallbackChain, encodes
 * one MsgId parameter and sends it through the NetworkClient singleton. The PendingResponse that
 * receives the reply is kept in pendingRequests under the returned request id. checkCallerStack
 * later takes that response, calls bindHandler, drops the entry and parses the bytes as a
 * JsonResponse. It then hands notifyResult an NdDetailSysMsgInfo on code 0, or null with the code
 * otherwise, using -3 for empty or invalid data.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdDetailSysMsgInfo;
import com.nd.commplatform.entry.NdMsgContent;

import java.util.HashMap;

public class MsgDetailRequest extends BaseRequest {
	private final short protocolId = 422; // 获取一条系统消息的详细内容

	/**
	 * Id of the message being fetched; set by requestSysMsgDetail and sent as the only request
	 * parameter, "MsgId".
	 */
	private String msgId;

	/**
	 * Raw map from request id (boxed int) to the PendingResponse given to the network call; an
	 * entry is added on send and removed when the reply is handled.
	 */
	HashMap pendingRequests = new HashMap();

	/**
	 * State of the latest request: the callback chain given to the network client, the parsed
	 * reply and the id returned by sendRawRequest. Each new request overwrites all three.
	 */
	CallbackChain responseCallbacks;
	JsonResponse responseParser;
	int requestId;

	/**
	 * The success slot gets MsgDetailProgressListener, the fail slot MsgDetailErrorListener and
	 * the error slot MsgDetailSuccessListener; requestSysMsgDetail repeats these steps inline.
	 */
	private void initCallbacks() {
		this.responseCallbacks = new CallbackChain();
		this.responseCallbacks.setSuccessListener(new MsgDetailProgressListener(
				this));
		this.responseCallbacks
				.setFailListener(new MsgDetailErrorListener(this));
		this.responseCallbacks.setErrorListener(new MsgDetailSuccessListener(this));
	}

	/**
	 * Calls bindHandler for the current request id and drops its pending entry; any exception is
	 * printed and swallowed, so the caller carries on.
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
	 * hash must be a key stored by a send, or rawResponse is null and getData throws
	 * NullPointerException. The cleanup below removes the entry for the requestId field, not for
	 * hash.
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

		// Missing bytes, empty bytes and JSON that fails isValid all report -3 with no result
		// object.
		if (rawBytes != null && rawBytes.length != 0) {
			this.responseParser = new JsonResponse(rawBytes);
			boolean isValid = this.responseParser.isValid();
			if (!isValid) {
				DebugLog.error(this.tag, "Invalid data!", this.context);
				this.notifyResult(this.responseParser, -3, null);
			} else {
				int retCode = this.responseParser.getResultCode();

				switch (retCode) {
				case 0:

					DebugLog.debug(this.tag, "success request data!", this.context);
					NdDetailSysMsgInfo response = new NdDetailSysMsgInfo();
					// The result's title is filled from the reply's MsgId field, its primary
					// content from Title and its secondary content from Content.
					response.setTitle(this.responseParser.getValue("MsgId"));

					NdMsgContent primaryContent = new NdMsgContent();
					primaryContent.setText(this.responseParser.getValue("Title"));
					response.setPrimaryContent(primaryContent);

					NdMsgContent secondaryContent = new NdMsgContent();
					secondaryContent.setText(this.responseParser.getValue("Content"));
					response.setSecondaryContent(secondaryContent);
					this.notifyResult(this.responseParser, retCode, response);
					break;
				case 2:
					DebugLog.error(this.tag, "this error code is " + retCode,
							this.context);
					// Code 2 also clears the shared ClientState login flag and session token
					// before the listener is told.
					ClientState.loggedIn = false;
					ClientState.sessionToken = null;
					this.notifyResult(this.responseParser, retCode, null);
					break;
				// Any other code is passed on unchanged with a null result.
				default:
					DebugLog.error(this.tag, "this error code is " + retCode,
							this.context);
					this.notifyResult(this.responseParser, retCode, null);
				}
			}
		} else {
			this.notifyResult(this.responseParser, -3, null);
		}
	}

	/**
	 * Same send steps as requestSysMsgDetail, but msgId, context, listener and the callback chain
	 * are not reset here, so they must already be set.
	 */
	private int sendRequest() {
		PendingResponse rawResponse = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider cryptoHelper = UrlProvider.getInstance();
		String url = cryptoHelper.getUrl(422, ServiceConstants.serverAddress);
		short protoNid = 422;

		RequestEncoder enc = new RequestEncoder((byte) 0, protoNid,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("MsgId", this.msgId);
		byte[] requestBody = enc.encode(params);

		// The returned id both keys pendingRequests and becomes this.requestId, which
		// checkCallerStack later uses for cleanup.
		this.requestId = networkClient.sendRawRequest(url, requestBody,
				rawResponse, null, this.responseCallbacks, this.context);
		this.pendingRequests.put(this.requestId, rawResponse);
		return this.requestId;
	}

	/**
	 * Builds the same object as the code-0 branch from the already parsed responseParser and
	 * passes statusCode on unchanged; responseParser must be set first.
	 */
	private void deliverSuccess(int statusCode) {
		NdDetailSysMsgInfo response;
		response = new NdDetailSysMsgInfo();
		response.setTitle(this.responseParser.getValue("MsgId"));

		NdMsgContent primaryContent = new NdMsgContent();
		primaryContent.setText(this.responseParser.getValue("Title"));
		response.setPrimaryContent(primaryContent);

		NdMsgContent secondaryContent = new NdMsgContent();
		secondaryContent.setText(this.responseParser.getValue("Content"));
		response.setSecondaryContent(secondaryContent);
		this.notifyResult(this.responseParser, statusCode, response);
	}

	/**
	 * Only encodes the MsgId parameter for protocol 422; nothing is sent or recorded.
	 */
	private byte[] buildRequestBytes() {
		short protoNid = 422;

		RequestEncoder enc = new RequestEncoder((byte) 0, protoNid,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("MsgId", this.msgId);
		byte[] requestBody = enc.encode(params);
		return requestBody;
	}

	/**
	 * Returns the parameters before encoding; since a RequestParams is returned as a HashMap,
	 * RequestParams is a HashMap subtype.
	 */
	private HashMap buildRequestParams() {
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("MsgId", this.msgId);
		return params;
	}

	/**
	 * Public entry point; returns the id by which the reply is matched. Context and listener go
	 * into inherited fields that the logging and notifyResult calls here rely on.
	 */
	public final int requestSysMsgDetail(String msgId, Context context,
			NdCallbackListener listener) {
		this.msgId = msgId;
		this.context = context;
		this.listener = listener;

		this.responseCallbacks = new CallbackChain();
		this.responseCallbacks.setSuccessListener(new MsgDetailProgressListener(
				this));
		this.responseCallbacks
				.setFailListener(new MsgDetailErrorListener(this));
		this.responseCallbacks.setErrorListener(new MsgDetailSuccessListener(this));

		DebugLog.debug(this.tag, "begin request data!", this.context);

		PendingResponse rawResponse = new PendingResponse();
		NetworkClient networkClient = NetworkClient.getInstance();
		UrlProvider cryptoHelper = UrlProvider.getInstance();
		String url = cryptoHelper.getUrl(422, ServiceConstants.serverAddress);
		short protoNid = 422;

		RequestEncoder enc = new RequestEncoder((byte) 0, protoNid,
				this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);
		RequestParams params = new RequestParams();
		params.addParam("MsgId", this.msgId);
		byte[] requestBody = enc.encode(params);

		this.requestId = networkClient.sendRawRequest(url, requestBody,
				rawResponse, null, this.responseCallbacks, this.context);
		this.pendingRequests.put(this.requestId, rawResponse);
		return this.requestId;
	}
}
