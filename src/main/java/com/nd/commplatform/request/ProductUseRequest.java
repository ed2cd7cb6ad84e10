/*
 * Sends a product-use request built from an app id, a product id, a use count and an optional
 * extra parameter, then turns the server reply into an NdProductUseResult for the caller's
 * listener. requestUse stores its inputs and the context in fields and builds a CallbackChain
 * whose three listeners each hold this object. It then encodes the parameters, passes them to
 * NetworkClient.sendRawRequest, and keeps the PendingResponse in pendingRequests under the
 * returned id. checkCallerStack looks that PendingResponse up, parses its bytes into the shared
 * response field and reports through notifyResult. applyUseResult and handleUseSign read the same
 * field, so they need a parsed response first.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdProductUseResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductUseRequest extends BaseRequest {

	private int appId;

	private String productId;

	private int useCount;

	/**
	 * Request inputs that requestUse copies in and that the parameter builders read back; extParam
	 * may be null, and it is then left out of the map.
	 */
	private String extParam;

	/**
	 * Id that sendRawRequest returned for the latest send; it is the key for the PendingResponse
	 * and the id given to bindHandler.
	 */
	int requestId;

	/**
	 * Set only by checkCallerStack when reply bytes are present; it must be set before
	 * applyUseResult or handleUseSign run, because both call it without a null check.
	 */
	JsonResponse response;

	/**
	 * Raw map from the autoboxed request id to the PendingResponse that gets the reply bytes; an
	 * entry is added after each send and removed when the reply is handled.
	 */
	HashMap pendingRequests;

	/**
	 * Given both to UrlProvider.getUrl and to the RequestEncoder constructor, so the URL lookup
	 * and the encoding use the same command.
	 */
	private final short commandId = 0x0260;

	/**
	 * Success, error and timeout listeners passed to sendRawRequest and bindHandler; requestUse
	 * replaces the chain on every call.
	 */
	CallbackChain listeners;

	public ProductUseRequest() {
		// Must exist before any send, because requestUse and sendRequest put into it right after
		// sendRawRequest returns.
		pendingRequests = new HashMap();
	}

	/**
	 * Builds the same chain that requestUse builds inline, with each listener holding a reference
	 * back to this request.
	 */
	private void initListeners() {

		listeners = new CallbackChain();
		listeners.setSuccessListener(new ProductUseSuccessListener(this));
		listeners.setErrorListener(new ProductUseErrorListener(this));
		listeners.setTimeoutListener(new ProductUseTimeoutListener(this));
	}

	/**
	 * Hands the stored requestId and chain to bindHandler, then drops the pending entry; any
	 * exception is printed and swallowed.
	 */
	private void cancelRequest() {

		try {
			NetworkClient.getInstance().bindHandler(requestId, listeners);
			pendingRequests.remove(requestId);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	/**
	 * Decodes the stored response the same way as the error-0 branch of checkCallerStack and
	 * passes the given error code on to notifyResult.
	 */
	private void applyUseResult(int error) {

		int flags = 0;

		NdProductUseResult result = new NdProductUseResult();

		String temp = response.getValue("CanUse");

		// CanUse "1" sets success and "0" sets failure; a missing, blank or other value leaves the
		// result's default untouched.
		if ((null != temp) && (!temp.trim().equals(""))) {

			if (temp.equals("1")) {
				result.setSuccess(true);
			} else if (temp.equals("0")) {
				result.setSuccess(false);
			}
		}

		if (!result.isSuccess()) {
			temp = response.getValue("ErrDesc");
			result.setMessage(temp);
		}

		temp = response.getValue("FeeType");

		// Read as a bit set: a missing or blank FeeType leaves flags at 0, so no AuthInfo is
		// parsed, while non-numeric text throws NumberFormatException out of this method.
		if ((null != temp) && (!temp.trim().equals(""))) {
			flags = Integer.parseInt(temp);
		}

		result.setFlags(flags);

		// Only the first set bit is handled, tested in the order 2, 4, 1: FeeType 6 takes this
		// branch and ignores bit 4, while FeeType 5 takes the bit-4 branch.
		if ((flags & 2) != 0) {

			NdProductAuthInfo authInfo;

			try {
				JSONObject response2 = response.getJson().getJSONObject("AuthInfo");

				authInfo = new NdProductAuthInfo();

				// getString throws JSONException when RemainCnt is absent; the catch then skips
				// the rest of the block, so no AuthInfo is attached.
				temp = response2.getString("RemainCnt");

				if ((null != temp) && (!temp.trim().equals(""))) {
					authInfo.setAuthStatus(Integer.parseInt(temp));
				}

				// With a null fallback, a missing key yields null, and the literal text "null" is
				// skipped too; StartTime goes to setProductId and EndTime to setUserId.
				temp = response2.optString("StartTime", null);

				if ((null != temp) && ("null".equals(temp.trim()) == false)) {
					authInfo.setProductId(temp);
				}

				temp = response2.optString("EndTime", null);

				if ((null != temp) && ("null".equals(temp.trim()) == false)) {
					authInfo.setUserId(temp);
				}

				// Limited is required here: if it is missing, the JSONException discards this
				// whole AuthInfo.
				setLimitedFromJson(authInfo, response2);

				result.setAuthInfo(authInfo);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ((flags & 4) != 0) {

			NdProductAuthInfo authInfo;

			try {

				JSONObject response2 = response.getJson().getJSONObject("AuthInfo");

				authInfo = new NdProductAuthInfo();

				// Same as the bit-2 branch, but without StartTime and EndTime.
				temp = response2.getString("RemainCnt");

				if ((null != temp) && (!temp.trim().equals(""))) {
					authInfo.setAuthStatus(Integer.parseInt(temp));
				}

				setLimitedFromJson(authInfo, response2);

				result.setAuthInfo(authInfo);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if ((flags & 1) != 0) {

			NdProductAuthInfo authInfo;

			try {
				JSONObject response2 = response.getJson().getJSONObject("AuthInfo");

				authInfo = new NdProductAuthInfo();
				// Bit 1 carries no remaining count, so the status is fixed at -1.
				authInfo.setAuthStatus(-1);

				setLimitedFromJson(authInfo, response2);

				result.setAuthInfo(authInfo);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// A non-blank UseSign starts a separate SignRequest with no listener; it does not change
		// the result reported below.
		temp = response.getValue("UseSign");

		if ((null != temp) && (!temp.trim().equals(""))) {

			SignRequest signRequest = new SignRequest();
			signRequest.request(temp, context, null);
		}

		notifyResult(response, error, result);
	}

	private int sendRequest() {

		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient networkclient = NetworkClient.getInstance();

		UrlProvider crypto = UrlProvider.getInstance();

		String cryKey = crypto.getUrl(commandId, ServiceConstants.cipherKey);

		RequestEncoder encoder = new RequestEncoder((byte) 2, commandId,
				context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		HashMap<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("AppId", String.valueOf(appId));
		paramsMap.put("ProductId", productId);
		paramsMap.put("UseCnt", String.valueOf(useCount));

		if (extParam != null) {
			paramsMap.put("ExtParam", extParam);
		}

		requestId = networkclient.sendRawRequest(cryKey, encoder
				.encodeParams(paramsMap), pendingResponse, null, listeners, context);

		pendingRequests.put(requestId, pendingResponse);

		return requestId;
	}

	// Handles the server reply stored for the given request id.
	void checkCallerStack(int requestId) {

		// requestId must be one stored by a send, or the lookup gives null and the getData call
		// below throws.
		PendingResponse pendingResponse = (PendingResponse) pendingRequests
				.get(requestId);

		try {

			NetworkClient networkclient = NetworkClient.getInstance();
			// Uses the requestId field rather than the parameter; any exception here is printed
			// and handling goes on.
			networkclient.bindHandler(this.requestId, listeners);
			pendingRequests.remove(this.requestId);

		} catch (Exception e) {

			e.printStackTrace();
		}

		byte[] responseData = pendingResponse.getData();

		if (responseData != null) {

			// Null or empty reply bytes are both reported as -3 with no result object.
			if (responseData.length != 0) {

				response = new JsonResponse(responseData);

				if (!response.isValid()) {

					DebugLog.error(tag, "Invalid data!", context);
					notifyResult(response, -3, null);

				} else {

					int error = response.getErrorCode();

					// 0 builds the full result, 2 also clears the shared login state, and any
					// other code is passed on with a null result.
					switch (error) {
					case 0:

						DebugLog.debug(tag, "success request data!", context);

						NdProductUseResult result = new NdProductUseResult();

						// Same decoding as applyUseResult, so a change to one must be mirrored in
						// the other.
						String temp = response.getValue("CanUse");

						if ((null != temp) && (!temp.trim().equals(""))) {

							if (temp.equals("1")) {
								result.setSuccess(true);
							} else if (temp.equals("0")) {
								result.setSuccess(false);
							}
						}

						if (!result.isSuccess()) {
							temp = response.getValue("ErrDesc");
							result.setMessage(temp);
						}

						int flags = 0;

						temp = response.getValue("FeeType");

						if ((null != temp) && (!temp.trim().equals(""))) {
							flags = Integer.parseInt(temp);
						}

						result.setFlags(flags);

						if ((flags & 2) != 0) {

							NdProductAuthInfo authInfo;

							try {
								JSONObject response2 = response.getJson()
										.getJSONObject("AuthInfo");

								authInfo = new NdProductAuthInfo();

								temp = response2.getString("RemainCnt");

								if ((null != temp)
										&& (!temp.trim().equals(""))) {
									authInfo
											.setAuthStatus(Integer
													.parseInt(temp));
								}

								temp = response2.optString("StartTime", null);

								if ((null != temp)
										&& ("null".equals(temp.trim()) == false)) {
									authInfo.setProductId(temp);
								}

								temp = response2.optString("EndTime", null);

								if ((null != temp)
										&& ("null".equals(temp.trim()) == false)) {
									authInfo.setUserId(temp);
								}

								setLimitedFromJson(authInfo, response2);

								result.setAuthInfo(authInfo);

							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if ((flags & 4) != 0) {

							NdProductAuthInfo authInfo;

							try {

								JSONObject response2 = response.getJson()
										.getJSONObject("AuthInfo");

								authInfo = new NdProductAuthInfo();

								temp = response2.getString("RemainCnt");

								if ((null != temp)
										&& (!temp.trim().equals(""))) {
									authInfo
											.setAuthStatus(Integer
													.parseInt(temp));
								}

								setLimitedFromJson(authInfo, response2);

								result.setAuthInfo(authInfo);

							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if ((flags & 1) != 0) {

							NdProductAuthInfo authInfo;

							try {
								JSONObject response2 = response.getJson()
										.getJSONObject("AuthInfo");

								authInfo = new NdProductAuthInfo();
								authInfo
										.setAuthStatus(-1);

								setLimitedFromJson(authInfo, response2);

								result.setAuthInfo(authInfo);

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						temp = response.getValue("UseSign");

						if ((null != temp) && (!temp.trim().equals(""))) {

							SignRequest signRequest = new SignRequest();
							signRequest.request(temp, context, null);
						}

						notifyResult(response, error, result);

						break;

					case 2:
						DebugLog.error(tag, "this error code is "
								+ error, context);
						// Leaves ClientState with loggedIn false and no session token for any code
						// that reads it after this reply.
						ClientState.loggedIn = false;
						ClientState.sessionToken = null;
						notifyResult(response, error, null);
						
						break;
						
					default:
						DebugLog.error(tag, "this error code is "
								+ error, context);
						notifyResult(response, error, null);

						break;
					}

				}

			} else {

				notifyResult(response, -3, null);
			}

		} else {

			notifyResult(response, -3, null);
		}

	}

	static void setLimitedFromJson(NdProductAuthInfo info, JSONObject response)
			throws JSONException {
		// Any non-zero Limited gives authorized true and 0 gives false; getInt throws
		// JSONException when the key is missing or not numeric.
		info.setAuthorized((response.getInt("Limited")) != 0);
	}

	/**
	 * Encodes the same parameter map that requestUse sends, without sending it.
	 */
	private byte[] buildRequestBody() {

		RequestEncoder encoder = new RequestEncoder((byte) 2, commandId,
				context);

		DebugLog.debug("TAG", "Set request parameters!", context);

		HashMap<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("AppId", String.valueOf(appId));
		paramsMap.put("ProductId", productId);
		paramsMap.put("UseCnt", String.valueOf(useCount));

		if (extParam != null) {
			paramsMap.put("ExtParam", extParam);
		}

		return encoder.encodeParams(paramsMap);
	}

	private HashMap buildRequestParams() {

		DebugLog.debug("TAG", "Set request parameters!", context);

		// HashMap accepts a null productId as a value; only extParam is checked before it is put.
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("AppId", String.valueOf(appId));
		paramsMap.put("ProductId", productId);
		paramsMap.put("UseCnt", String.valueOf(useCount));

		if (extParam != null) {
			paramsMap.put("ExtParam", extParam);
		}

		return paramsMap;
	}

	private void handleUseSign() {

		String temp = response.getValue("UseSign");

		if ((null != temp) && (!temp.trim().equals(""))) {

			SignRequest signRequest = new SignRequest();
			signRequest.request(temp, context, null);
		}

	}

	public final int requestUse(int appId, String productId, int useCount,
			String extParam, Context context, NdCallbackListener listener) {

		// Context and listener are kept in fields because reply handling and notifyResult read
		// them after this method returns.
		this.context = context;
		this.listener = listener;

		this.appId = appId;
		this.productId = productId;
		this.useCount = useCount;
		this.extParam = extParam;

		// Built before the send, because sendRawRequest receives this chain.
		listeners = new CallbackChain();
		listeners.setSuccessListener(new ProductUseSuccessListener(this));
		listeners.setErrorListener(new ProductUseErrorListener(this));
		listeners.setTimeoutListener(new ProductUseTimeoutListener(this));

		DebugLog.debug(tag, "begin request data!", context);

		PendingResponse pendingResponse = new PendingResponse();

		NetworkClient networkclient = NetworkClient.getInstance();

		UrlProvider crypto = UrlProvider.getInstance();

		String cryKey = crypto.getUrl(commandId, ServiceConstants.cipherKey);

		RequestEncoder encoder = new RequestEncoder((byte) 2, commandId,
				this.context);

		DebugLog.debug("TAG", "Set request parameters!",
				this.context);

		HashMap<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("AppId", String.valueOf(this.appId));
		paramsMap.put("ProductId", this.productId);
		paramsMap.put("UseCnt", String.valueOf(this.useCount));

		if (this.extParam != null) {
			paramsMap.put("ExtParam", this.extParam);
		}

		this.requestId = networkclient.sendRawRequest(cryKey, encoder
				.encodeParams(paramsMap), pendingResponse, null, listeners,
				this.context);

		// Stored only after sendRawRequest returns the id, which is also this method's return
		// value.
		this.pendingRequests.put(this.requestId, pendingResponse);

		return this.requestId;
	}

}
