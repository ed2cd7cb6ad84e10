/*
 * Asks the server whether the current user owns a product and reports an NdProductOwnershipInfo to
 * the caller's listener. request stores its inputs, builds the callback chain and calls
 * sendRequest, which encodes a ProductId parameter and parks the response buffer in
 * pendingRequests under the returned id. checkCallerStack later parses that buffer into the shared
 * response field. On code 0, notifyOwnership and fillAuthInfo read from that field to build the
 * info passed to notifyResult.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdProductOwnershipInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnershipRequest extends BaseRequest {
	
	private final short protocolId = (short) 607;
	
	private int appId;
	String productId;
	
	int requestId;
	/**
	 * Maps a request id returned by sendRawRequest to the PendingResponse that receives its bytes;
	 * filled in sendRequest and emptied in checkCallerStack.
	 */
	HashMap pendingRequests = new HashMap();
	JsonResponse response;
	CallbackChain handler;
	
	private void initListeners() {
		handler = new CallbackChain();
		handler.setInitListener(new OwnershipInitListener(this));
		handler.setResultListener(new OwnershipResultListener(this));
		handler.setErrorListener(new OwnershipErrorListener(this));
	}

    /**
     * authStatus is one of the fee bits 1, 2 or 4 from notifyOwnership. It is stored as the
     * ownership type and earlier auth info is cleared, so an unowned product ends with null auth
     * info.
     */
    private void fillAuthInfo(int authStatus, NdProductOwnershipInfo ownershipInfo) {
        ownershipInfo.setOwnershipType(authStatus);
        ownershipInfo.setAuthInfo((NdProductAuthInfo) null);
        if (!ownershipInfo.isOwned()) {
            return;
        }

        // A missing AuthInfo, RemainCnt or Limited key throws JSONException, which is only
        // printed; setAuthInfo comes last in each branch, so the auth info then stays null.
        try {
            if ((authStatus & 2) != 0) {
                JSONObject obj = response.getJsonObject().getJSONObject("AuthInfo");
                NdProductAuthInfo info = new NdProductAuthInfo();
                String remainTimeStr = obj.getString("RemainCnt");
                if (remainTimeStr != null && !remainTimeStr.trim().equals("")) {
                    info.setAuthStatus(Integer.parseInt(remainTimeStr));
                }
                // optString with a null fallback skips the setter when the key is absent, and the
                // literal text null from the server is skipped as well.
                String beginTime = obj.optString("StartTime", null);
                if (beginTime != null && !"null".equals(beginTime.trim())) {
                    info.setProductId(beginTime);
                }
                String endTime = obj.optString("EndTime", null);
                if (endTime != null && !"null".equals(endTime.trim())) {
                    info.setUserId(endTime);
                }
                parseLimit(info, obj);

                ownershipInfo.setAuthInfo(info);
                return;
            }
            if ((authStatus & 4) != 0) {

                JSONObject obj = response.getJsonObject().getJSONObject("AuthInfo");
                NdProductAuthInfo info = new NdProductAuthInfo();
                String remainTimeStr = obj.getString("RemainCnt");
                if (remainTimeStr != null && !remainTimeStr.trim().equals("")) {
                    info.setAuthStatus(Integer.parseInt(remainTimeStr));
                }
                parseLimit(info, obj);

                ownershipInfo.setAuthInfo(info);
                return;
            }
            // Bit 1 carries no count, so auth status is set to -1 and only the Limited flag is
            // read.
            if ((authStatus & 1) != 0) {

                JSONObject obj = response.getJsonObject().getJSONObject("AuthInfo");
                NdProductAuthInfo info = new NdProductAuthInfo();
                info.setAuthStatus(-1);
                parseLimit(info, obj);

                ownershipInfo.setAuthInfo(info);
                return;
            }

        } catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Any nonzero Limited value, such as 1 or 5, marks the info authorized and 0 marks it not
     * authorized; an absent key throws to the caller's catch.
     */
    private static void parseLimit(NdProductAuthInfo info, JSONObject obj) throws JSONException {
        int i = obj.getInt("Limited");
        if(i != 0){
            info.setAuthorized(true);
        }
        else info.setAuthorized(false);
    }

	private void cancelRequest() {
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(requestId, handler);
			pendingRequests.remove(requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the buffer stored by sendRequest and drops its map entry. Empty or unparseable data
	 * is reported as -3, code 0 as the ownership info, and any other code as is.
	 */
	void checkCallerStack(int requestId) {
		PendingResponse responseData = (PendingResponse)pendingRequests.get(requestId);
		try {
			NetworkClient.getInstance();
			NetworkClient.bindHandler(this.requestId, handler);
			pendingRequests.remove(this.requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null == responseData.getData() || 0 == responseData.getData().length) {
			notifyResult(response, -3, null);
			return;
		}
		response = new JsonResponse(responseData.getData());

		if (!response.isValid()) {
			DebugLog.error(tag, "Invalid data!", context);
			notifyResult(response, -3, null);
			return;
		}

		switch (response.getCode()) {
		case 0:
			DebugLog.debug(tag, "success request data!", context);
			notifyOwnership(0);
			break;
		case 2:
			DebugLog.error(tag, "this error code is " + response.getCode(), context);
			// Code 2 also clears the shared login flag and session token before the code is
			// reported.
			ClientState.loggedIn = false;
			ClientState.sessionToken = null;
			
			notifyResult(response, response.getCode(), null);
			break;
		default:
			DebugLog.error(tag, "this error code is " + response.getCode(), context);
			notifyResult(response, response.getCode(), null);
			break;
		}
	}

	private int sendRequest() {
		
		PendingResponse responseData = new PendingResponse();
		NetworkClient.getInstance();
		UrlProvider.getInstance();
		String url = UrlProvider.getUrl(protocolId, ServiceConstants.cipherL);

		RequestEncoder protocol = new RequestEncoder(
				(byte) 0x00, protocolId, context);

		HashMap params = buildParams();

		// binary
		byte[] body = protocol.encode(params);
		requestId = NetworkClient.sendRawRequest(url, body,
				responseData, null, handler, context);
		pendingRequests.put(requestId, responseData);
		return requestId;
	}
    /**
     * Owned only when CanUse trims to 1; then the state is 0 and the remark empty. Otherwise
     * ErrCode sets the state and ErrDesc the remark.
     */
    private void notifyOwnership(int resultCode) {
        NdProductOwnershipInfo info = new NdProductOwnershipInfo();

        info.setProductId(productId);

        String canUse = response.getString("CanUse");
        boolean isUsed = false;
        if ((canUse != null) && canUse.trim().equals("1")) {
            isUsed = true;
        }
        info.setOwned(isUsed);

        if (!isUsed) {
            // 3 is the fallback: an absent or non-numeric ErrCode keeps it, and any value outside
            // 0..3 is replaced by it, so 2 stays 2 while 7 or -1 become 3.
            int errorCode = 3;
            String code = response.getString("ErrCode");
            try {
                errorCode = Integer.parseInt(code);
            } catch (Exception e) {
            }
            if (errorCode > 3) {
                errorCode = 3;
            }
            if (errorCode < 0) {
                errorCode = 3;
            }
            info.setOwnershipState(errorCode);
            info.setRemark(response.getString("ErrDesc"));
        }
        else{
            info.setOwnershipState(0);
            info.setRemark("");
        }

        // FeeType 1, 2 or 4 selects the matching fillAuthInfo branch; for any other value
        // fillAuthInfo is not called at all.
        String feeType = response.getString("FeeType");
        if (feeType.equals("1")) {
            fillAuthInfo(1, info);
        } else if (feeType.equals("2")) {
            fillAuthInfo(2, info);
        }
        else if (feeType.equals("4")) {
            fillAuthInfo(4,info);
        }

        notifyResult(response, resultCode, info);
    }
    private byte[] buildRequestBody() {
        RequestEncoder protocol = new RequestEncoder(
                (byte) 0x00, protocolId, context);

        HashMap params = buildParams();
        //binary
        return protocol.encode(params);
    }
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put("ProductId", productId);
        return params;
    }
	/**
	 * Inputs are stored first because buildParams reads productId and the listener chain needs
	 * context and listener; returns the id from sendRequest.
	 */
	public final int request(int moduleAppId, String proId_s, Context context,
			NdCallbackListener listener) {
		this.context = context;
		this.productId = proId_s;
		this.listener = listener;
		appId = moduleAppId;
		
		initListeners();

		DebugLog.debug(tag, "begin request data!", context);

		return sendRequest();
	}
	
}
