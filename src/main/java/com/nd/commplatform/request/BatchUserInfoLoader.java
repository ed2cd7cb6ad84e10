/*
 * Fetches profile data for a batch of uins from a remote service and reports a list of NdUserInfo
 * to the caller's listener. batchGetUserInfo stores the uin list, the three fetch flags, the
 * context and the listener, builds the CallbackChain, then sendRequest encodes the parameters and
 * hands them to NetworkClient, filing the PendingResponse under the returned request id.
 * checkCallerStack later reads that pending response, rebinds the handler, decodes the bytes as a
 * JsonResponse and turns its code into one notifyResult call. The remaining builder and parse
 * methods repeat the same parameter and parsing steps on the shared fields.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdSex;
import com.nd.commplatform.entry.NdUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchUserInfoLoader extends BaseRequest {
	
	/**
	 * Id returned by NetworkClient.sendRawRequest for the latest send; it keys pendingRequests and
	 * is reused when the handler is rebound.
	 */
	int requestId;
	
	/**
	 * Maps request id to the PendingResponse that NetworkClient fills; entries are added in
	 * sendRequest and removed by requestId in checkCallerStack and cancelRequest.
	 */
	HashMap pendingRequests;
	
	/**
	 * Latest decoded reply, passed to notifyResult on every path of checkCallerStack, including
	 * the -3 paths before it is reassigned.
	 */
	JsonResponse response;
	
	/**
	 * Rebuilt by registerResponseHandlers on each batchGetUserInfo call and passed both to
	 * sendRawRequest and to bindHandler.
	 */
	CallbackChain responseHandler;
	
	/**
	 * Uin strings for the batch: joined into the UinList parameter and used, by index, as the name
	 * when a reply entry has no Uin.
	 */
	List uinList;
	
	/**
	 * Passed to both UrlProvider.getUrl and RequestEncoder, so the URL and the encoded body refer
	 * to the same service.
	 */
	private final short serviceId = 20;
	
	/**
	 * Each of the three flags is sent as "1" when true and "0" when false; all default to true and
	 * are overwritten by batchGetUserInfo.
	 */
	private boolean fetchBaseInfo = true;
	
	private boolean fetchPoint = true;
	
	private boolean fetchEmotion = true;
	
	public BatchUserInfoLoader() {
		pendingRequests = new HashMap();
	}

	/**
	 * Each listener wraps this loader; this must run before sendRequest, which passes
	 * responseHandler to NetworkClient.
	 */
	private void registerResponseHandlers() {
		responseHandler = new CallbackChain();
		responseHandler.setProgressListener(new TaskCResponseListener(this));
		responseHandler.setErrorListener(new TaskCErrorListener(this));
		responseHandler.setFailListener(new TaskCFailureListener(this));
	}

	/**
	 * Posting at the front of the queue makes the SessionResetRunnable run on the main looper
	 * ahead of messages already waiting; context must be set first.
	 */
	private void postToMainThread() {
		Handler handler = new Handler(this.context.getMainLooper());
		SessionResetRunnable session = new SessionResetRunnable(this);

		handler.postAtFrontOfQueue(session);
	}

	/**
	 * The pending response is looked up by the caller key, while the entry removed below is the
	 * one for requestId.
	 */
	void checkCallerStack(int caller) {
		
		PendingResponse pendingResp = (PendingResponse)this.pendingRequests
				.get(caller);

		try {
			// The instance result is discarded; bindHandler is called statically.
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId,
					this.responseHandler);
			this.pendingRequests.remove(Integer
					.valueOf(this.requestId));
		} catch (Exception exp) {
			exp.printStackTrace();
		}

		// A missing or zero-length body is reported as -3 with a null list.
		if ((pendingResp.getData() == null)
				|| (pendingResp.getData().length == 0)) {

			notifyResult(response, -3, null);
		} else {

			this.response = new JsonResponse(pendingResp.getData());

			// Bytes that do not decode to a valid JsonResponse are also reported as -3.
			if (!this.response.isValid()) {

				DebugLog.error(tag, "Invalid data!", context);
				notifyResult(response,
						-3, null);
			} else {

				int code = this.response.getCode();

				// Only code 0 yields a list; every other code is passed through with a null list.
				switch (code) {
					case 0:
		
						DebugLog.debug(tag, "success request data!", context);
						
						List list = new ArrayList();

						JSONArray jsonArray = this.response.getArray("UserList");
						if (jsonArray != null && jsonArray.length() > 0) {
							JSONObject jsonUser = null;
							for (int i = 0, len = jsonArray.length(); i < len; i++) {
								try {
									jsonUser = jsonArray.getJSONObject(i);
									NdUserInfo userInfo = new NdUserInfo();
									// Without a Uin key the name comes from uinList at the same
									// index, so the third JSON object takes uinList.get(2); this
									// relies on the reply keeping request order.
									if (jsonUser.has("Uin")) {
										userInfo.setName(jsonUser
												.getString("Uin"));
									} else {
										userInfo.setName((String) uinList.get(i));
									}
									if (jsonUser.has("NickName")) {
										userInfo.setNickName(jsonUser
												.getString("NickName"));
									}
									// The birth year, month and day are stored through setIntro,
									// setPhone and setAddress, so readers of this list must take
									// them from those properties.
									if (jsonUser.has("BornYear")) {
										userInfo.setIntro(jsonUser
												.getString("BornYear"));
									}
									if (jsonUser.has("BornMonth")) {
										userInfo.setPhone(jsonUser
												.getString("BornMonth"));
									}
									if (jsonUser.has("BornDay")) {
										userInfo.setAddress(jsonUser
												.getString("BornDay"));
									}
									// "1" maps to Male and "2" to Female; any other value gives
									// NdSex.NULL, and a missing Sex key leaves the NdUserInfo
									// default untouched.
									if (jsonUser.has("Sex")) {
										String sexStr = jsonUser.getString("Sex");
										NdSex sex = NdSex.NULL;
										if (sexStr != null) {
											if (sexStr.equals("1")) {
												sex = NdSex.Male;
											} else if (sexStr.equals("2")) {
												sex = NdSex.Female;
											}
										}
										userInfo.setSex(sex);
									}
									if (jsonUser.has("Province")) {
										userInfo.setProvinceCode(jsonUser
												.getString("Province"));
									}
									if (jsonUser.has("City")) {
										userInfo.setCityCode(jsonUser
												.getString("City"));
									}
									// TrueName, Point, Emotion and CheckSum likewise land in
									// birthday, realName, idCard and countryCode.
									if (jsonUser.has("TrueName")) {
										userInfo.setBirthday(jsonUser
												.getString("TrueName"));
									}
									if (jsonUser.has("Point")) {
										userInfo.setRealName(jsonUser
												.getString("Point"));
									}
									if (jsonUser.has("Emotion")) {
										userInfo.setIdCard(jsonUser
												.getString("Emotion"));
									}
									if (jsonUser.has("CheckSum")) {
										userInfo.setCountryCode(jsonUser
												.getString("CheckSum"));
									}
									list.add(userInfo);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						// A reply with no UserList, or an empty one, still reports code 0 with an
						// empty list.
						notifyResult(response, code, list);
						break;
					case 2:
						// Code 2 only adds a log line and then falls through to the default
						// branch, reporting it with a null list.
						Log.d("BatchGetUserInfoListact", "true");
					default:
					
						DebugLog.error(tag, "this error code is " + code, context);
						notifyResult(response, code, null);
						break;
				}
			}
		}
	}
	
	/**
	 * Performs the same rebind-and-remove step that opens checkCallerStack, without reading any
	 * response.
	 */
	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId,
					this.responseHandler);
			this.pendingRequests.remove(Integer
					.valueOf(this.requestId));
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}
	
	/**
	 * Applies the same per-entry mapping as the code 0 branch of checkCallerStack to the current
	 * response, which must already be set; the list is reported with the given code.
	 */
	private void parseUserList(int code) {
		List list = new ArrayList();

		final JSONArray jsonArray = this.response.getArray("UserList");
		if (jsonArray != null && jsonArray.length() > 0) {
			JSONObject jsonUser = null;
			for (int i = 0, len = jsonArray.length(); i < len; i++) {
				try {
					jsonUser = jsonArray.getJSONObject(i);
					NdUserInfo userInfo = new NdUserInfo();
					if (jsonUser.has("Uin")) {
						userInfo.setName(jsonUser.getString("Uin"));
					} else {
						userInfo.setName((String) uinList.get(i));
					}
					if (jsonUser.has("NickName")) {
						userInfo.setNickName(jsonUser.getString("NickName"));
					}
					if (jsonUser.has("BornYear")) {
						userInfo.setIntro(jsonUser.getString("BornYear"));
					}
					if (jsonUser.has("BornMonth")) {
						userInfo.setPhone(jsonUser.getString("BornMonth"));
					}
					if (jsonUser.has("BornDay")) {
						userInfo.setAddress(jsonUser.getString("BornDay"));
					}
					if (jsonUser.has("Sex")) {
						String sexStr = jsonUser.getString("Sex");
						NdSex sex = NdSex.NULL;
						if (sexStr != null) {
							if (sexStr.equals("1")) {
								sex = NdSex.Male;
							} else if (sexStr.equals("2")) {
								sex = NdSex.Female;
							}
						}
						userInfo.setSex(sex);
					}
					if (jsonUser.has("Province")) {
						userInfo.setProvinceCode(jsonUser.getString("Province"));
					}
					if (jsonUser.has("City")) {
						userInfo.setCityCode(jsonUser.getString("City"));
					}
					if (jsonUser.has("TrueName")) {
						userInfo.setBirthday(jsonUser.getString("TrueName"));
					}
					if (jsonUser.has("Point")) {
						userInfo.setRealName(jsonUser.getString("Point"));
					}
					if (jsonUser.has("Emotion")) {
						userInfo.setIdCard(jsonUser.getString("Emotion"));
					}
					if (jsonUser.has("CheckSum")) {
						userInfo.setCountryCode(jsonUser.getString("CheckSum"));
					}
					list.add(userInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		notifyResult(response, code, list);
	}
	
	/**
	 * Builds and sends one request and returns its id; pendingResp is empty here and is filled by
	 * NetworkClient when the reply arrives.
	 */
	private int sendRequest() {
		PendingResponse pendingResp = new PendingResponse();

		NetworkClient.getInstance();
		// Runs before UrlProvider.getUrl.
		UrlProvider.getInstance();

		String cipher = UrlProvider.getUrl(serviceId,
				ServiceConstants.cipherC);
		RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);

		RequestParams requestParam = new RequestParams();
		// Joins uins with commas, so ["a","b","c"] becomes "a,b,c"; a null or empty list sends an
		// empty string.
		String uin = "";
		if (uinList != null) {
			StringBuffer builder = new StringBuffer("");
			for (String uins : (List<String>) uinList) {
				builder.append(uins);
				builder.append(",");
			}
			// Strips the trailing comma added after the last uin.
			if (builder.length() > 0) {
				uin = builder.substring(0, builder.length() - 1);
			}
		}

		requestParam.put("UinList",uin);
		requestParam.put("GetBaseInfo", this.fetchBaseInfo?"1":"0");
		requestParam.put("GetPoint", this.fetchPoint?"1":"0");
		requestParam.put("GetEmotion", this.fetchEmotion?"1":"0");
		
		byte[] requestByte = encoder.encode(requestParam);

		requestId = NetworkClient.sendRawRequest(cipher, requestByte,
				pendingResp, null, responseHandler, context);

		// The id is autoboxed, matching the Integer key later removed by requestId.
		pendingRequests.put(requestId, pendingResp);

		return requestId;
	}
	/**
	 * 构造请求数据
	 * @return 编码后的请求数据
	 */	
	private byte[] buildRequestBody(){
		// Produces the same encoded body as sendRequest but returns it instead of sending it.
		RequestEncoder encoder = new RequestEncoder((byte) 0, serviceId, this.context);
		DebugLog.debug("TAG", "Set request parameters!", this.context);

		RequestParams requestParam = new RequestParams();
		String uin = "";
		if (uinList != null) {
			StringBuffer builder = new StringBuffer("");
			for (String uins : (List<String>) uinList) {
				builder.append(uins);
				builder.append(",");
			}
			if (builder.length() > 0) {
				uin = builder.substring(0, builder.length() - 1);
			}
		}

		requestParam.put("UinList",uin);
		requestParam.put("GetBaseInfo", this.fetchBaseInfo?"1":"0");
		requestParam.put("GetPoint", this.fetchPoint?"1":"0");
		requestParam.put("GetEmotion", this.fetchEmotion?"1":"0");
		
		byte[] requestByte = encoder.encode(requestParam);
		return requestByte;
	}
	/**
	 * 构造请求参数
	 * @return 请求参数
	 */
	private HashMap buildRequestParams(){
		// Fills the same four parameters without encoding them; returning requestParam as a
		// HashMap means RequestParams is a HashMap type.
		DebugLog.debug("TAG", "Set request parameters!", this.context);

		RequestParams requestParam = new RequestParams();
		

		String uin = "";
		if (uinList != null) {
			StringBuffer builder = new StringBuffer("");
			for (String uins : (List<String>) uinList) {
				builder.append(uins);
				builder.append(",");
			}
			if (builder.length() > 0) {
				uin = builder.substring(0, builder.length() - 1);
			}
		}

		requestParam.put("UinList",uin);
		requestParam.put("GetBaseInfo", this.fetchBaseInfo?"1":"0");
		requestParam.put("GetPoint", this.fetchPoint?"1":"0");
		requestParam.put("GetEmotion", this.fetchEmotion?"1":"0");
		
		return requestParam;
	}

	/**
	 * Public entry point: the order matters, since the fields set here are read by
	 * registerResponseHandlers and sendRequest; the returned value is the network request id.
	 */
	public final int batchGetUserInfo(List list, boolean bBaseInfo, boolean bPoint,
			boolean bEmotion,Context context, NdCallbackListener listener) {
		
		this.uinList = list;
		this.fetchBaseInfo = bBaseInfo;
		this.fetchPoint = bPoint;
		this.fetchEmotion = bEmotion;
		
		this.context = context;
		this.listener = listener;

		registerResponseHandlers();

		DebugLog.debug(tag, "begin request data!", context);

		return sendRequest();
	}

}
