/*
 * Fetches one page of the products a user has bought for an app and delivers them to the caller's
 * listener as an NdPageList. requestPurchasedList stores the app id, pagination, context and
 * listener, and builds a CallbackChain of three listeners that hold this object. It then sends
 * AppId, PageNo and PageSize through NetworkClient with an empty PendingResponse, whose returned
 * id keys that buffer in pendingRequests. checkCallerStack reads the filled buffer and removes the
 * pending entry. On result code 0 it turns each AuthList element into an NdPurchasedProductInfo,
 * and the FeeType bits decide which authorization details that element gets. The page list also
 * carries the caller's pagination and the reported TotalCount.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductAuthInfo;
import com.nd.commplatform.entry.NdPurchasedProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchasedProductListRequest extends BaseRequest
{
    /**
     * The final serviceId is set only here, so every instance uses 606 for both the URL lookup and
     * the encoder.
     */
    public PurchasedProductListRequest()
    {
        this.serviceId = 606;
    }

    /**
     * Maps a request id to the PendingResponse buffer the transport fills. Entries are added when
     * sending and removed once the request completes or is cancelled.
     */
    HashMap pendingRequests = new HashMap();
    /**
     * Id of the most recent send; cancelRequest removes the pending entry under this value.
     */
    int requestId;
    CallbackChain callbackGroup;
    /**
     * Same chain that requestPurchasedList builds inline, each listener holding this request.
     */
    private void initCallbacks() {
        callbackGroup = new CallbackChain();
        callbackGroup.setSuccessListener(new AuthSuccessCallback(this));
        callbackGroup.setFailListener(new AuthFailCallback(this));
        callbackGroup.setErrorListener(new AuthErrorCallback(this));
    }

    private final short serviceId;
    private int appId;
    JsonResponse response;
    /**
     * Caller's paging object; its page and page size go into the request, and the same object is
     * attached to the result list unchanged.
     */
    NdPagination pagination;

    /**
     * Needs an integer Limited field, else the JSONException reaches the caller's catch; any
     * nonzero value, such as 2 or -1, marks the product limited.
     */
    static void readLimitedFlag(NdProductAuthInfo authInfo, JSONObject json) throws JSONException {
        authInfo.setLimited(Integer.valueOf(json.getInt("Limited")) != 0);
    }

	/**
	 * Yields a list that holds only the pagination, with no total count or items.
	 */
	private NdPageList buildPageList() {
		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		return pageList;
	}

    /**
     * Handles a finished request. It looks up the buffer for requestId, then rebinds the handler
     * and drops the pending entry for that request. Failures there are only logged.
     */
    void checkCallerStack(int requestId)
    {
        // The parameter requestId shadows the field here, so lookup, rebinding and removal all use
        // the id passed in.
        PendingResponse responseData =
            (PendingResponse)pendingRequests.get(requestId);
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, callbackGroup);
            pendingRequests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty body and an invalid parse both reach the listener as -3 with no list.
        if(responseData.getData() == null || responseData.getData().length == 0)
        {
            notifyResult(response, -3, null);
            return;
        }
        response = new JsonResponse(responseData.getData());
        if(response.isValid() == false)
        {
            DebugLog.error(tag, "Invalid data!", context);
            notifyResult(response, -3, null);
            return;
        }
        int resultCode = response.getResultCode();
        // Code 0 builds the page, 2 also clears the login state, and any other code reaches the
        // listener with no data.
        switch(resultCode)
        {
        default:
            DebugLog.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
            notifyResult(response, resultCode, null);
            break;
        case 0:
            DebugLog.debug(tag, "success request data!", context);
            List productInfoList = new ArrayList();
            JSONObject jsonObject=null;
            JSONArray jsonArray=null;
    	    jsonArray   =   response.getArray("AuthList");   
            // A missing or empty AuthList still produces a result: an empty list plus TotalCount.
            if ( jsonArray!=null && jsonArray.length()>0)   
            {          
	            int i=0;
	            int j=jsonArray.length();
	    		for( i=0;i<j;++i){
	    			// A JSONException while reading ProductId, ProductName or FeeType skips only
	    			// this element; the loop goes on with the next one.
	    			try {
						jsonObject=jsonArray.getJSONObject(i);
						NdPurchasedProductInfo name = new NdPurchasedProductInfo();
		    			name.setProductId(jsonObject.getString("ProductId"));
		    			name.setProductName(jsonObject.getString("ProductName"));	    
		    			
		    			// The FeeType bits are tested in the order 0x2, 0x4, 0x1 and only the
		    			// first match is handled. For example, 6 (0x2|0x4) takes the first branch
		    			// and 5 (0x4|0x1) the second, while a value with none of these bits gets
		    			// no auth info.
		    			int feeType= jsonObject.getInt("FeeType");
		    			name.setFlags(feeType);
		    			if (( (feeType & 0x00000002)) != 0 ) {		    				
			    			// This inner catch keeps the product in the list without auth info
			    			// when AuthInfo or one of its fields is missing.
			    			try {
			    				JSONObject authJsonObject=jsonObject.getJSONObject("AuthInfo");
		    					NdProductAuthInfo productAuthInfo = new NdProductAuthInfo();
		    					String remainCnt = authJsonObject.getString("RemainCnt");
		    					// RemainCnt is parsed only when non-blank; otherwise the remain
		    					// count keeps the NdProductAuthInfo default.
		    					if (!(remainCnt == null || remainCnt.trim().equals("")))
		    						productAuthInfo.setRemainCount(Integer.parseInt(remainCnt));
		    					// optString returns null for an absent key and the text "null" for
		    					// a JSON null, so both leave the start time unset; the end time
		    					// below follows the same rule.
		    					String sStartTime = authJsonObject.optString("StartTime",null);
		    					if(!(sStartTime == null ||("null".equals(sStartTime.trim()))))
		    					productAuthInfo.setStartTime(sStartTime);
		    					String sEndTime = authJsonObject.optString("EndTime",null);
		    					if(!(sEndTime == null ||("null".equals(sEndTime.trim()))))
		    					productAuthInfo.setEndTime(sEndTime);
		    					readLimitedFlag(productAuthInfo, authJsonObject);
			    				name.setAuthInfo(productAuthInfo);
		    				} catch (JSONException e) {
		    				e.printStackTrace();
		    				}
		    			}else if( (feeType & 0x00000004) !=0 ){
			    			try {
			    				JSONObject authJsonObject=jsonObject.getJSONObject("AuthInfo");
		    					NdProductAuthInfo productAuthInfo = new NdProductAuthInfo();

		    					String remainCnt = authJsonObject.getString("RemainCnt");
		    					if (!(remainCnt == null || remainCnt.trim().equals("")))
		    						productAuthInfo.setRemainCount(Integer.parseInt(remainCnt));

		    					readLimitedFlag(productAuthInfo, authJsonObject);
			    				name.setAuthInfo(productAuthInfo);
		    				} catch (JSONException e) {
		    				e.printStackTrace();
		    				}

		    			}else if( (feeType & 0x00000001) !=0 ){
			    			JSONObject authJsonObject=jsonObject.getJSONObject("AuthInfo");
	    					NdProductAuthInfo productAuthInfo = new NdProductAuthInfo();
	    					// This fee type always stores -1 as the remain count, whatever the
	    					// reply holds.
	    					productAuthInfo.setRemainCount(-1);
	    					readLimitedFlag(productAuthInfo, authJsonObject);
		    				name.setAuthInfo(productAuthInfo);
		    			}

		    			productInfoList.add(name);
					} catch (JSONException e) {
						e.printStackTrace();
					}
	    		}
            }

			String strTotalCount = response.getString("TotalCount");   
			// a missing or blank TotalCount counts as 0
			if(strTotalCount == null){
				strTotalCount = "0";
			}else if ("".equals(strTotalCount.trim())){
				strTotalCount = "0";
			}
			
			NdPageList pageList = new NdPageList();
			pageList.setPagination(pagination);
			pageList.setTotalCount(Integer.parseInt(strTotalCount));
			pageList.setList(productInfoList);
		    notifyResult(response, resultCode, pageList);
            break;
        case 2:
            DebugLog.error(tag, (new StringBuilder()).append("this error code is ").append(resultCode).toString(), context);
            // Resets the shared ClientState login flag and session token.
            ClientState.loggedIn = false;
            ClientState.sessionToken = null;
            notifyResult(response, resultCode, null);
            break;
        }
    }

    /**
     * Works on the requestId field, so it touches only the most recent send's entry.
     */
    private void cancelRequest()
    {
        try {
            NetworkClient.getInstance();
            NetworkClient.bindHandler(requestId, callbackGroup);
            pendingRequests.remove(this.requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	    /**
	     * Builds the same page list as the code-0 branch of checkCallerStack from the stored
	     * response, so response must already be set.
	     */
	    private void deliverResult(int resultCode ) {
        JsonResponse response = this.response;

        List productInfoList = new ArrayList();
        JSONObject jsonObject=null;
        JSONArray jsonArray=null;
	    jsonArray   =   response.getArray("AuthList");
        if ( jsonArray!=null && jsonArray.length()>0)
        {
            int i=0;
            int j=jsonArray.length();
    		for( i=0;i<j;++i){
    			try {
					jsonObject=jsonArray.getJSONObject(i);
					NdPurchasedProductInfo name = new NdPurchasedProductInfo();
	    			name.setProductId(jsonObject.getString("ProductId"));
	    			name.setProductName(jsonObject.getString("ProductName"));

	    			int feeType= jsonObject.getInt("FeeType");
	    			name.setFlags(feeType);
	    			if ((feeType & 0x00000002) != 0 ) {
		    			try {
		    				JSONObject authJsonObject=jsonObject.getJSONObject("AuthInfo");
	    					NdProductAuthInfo productAuthInfo = new NdProductAuthInfo();
	    					String remainCnt = authJsonObject.getString("RemainCnt");
	    					if (!(remainCnt == null || remainCnt.trim().equals("")))
	    						productAuthInfo.setRemainCount(Integer.parseInt(remainCnt));

	    					String sStartTime = authJsonObject.optString("StartTime",null);
	    					if(!(sStartTime == null ||("null".equals(sStartTime.trim()))))
	    					productAuthInfo.setStartTime(sStartTime);

	    					String sEndTime = authJsonObject.optString("EndTime",null);
	    					if(!(sEndTime == null ||("null".equals(sEndTime.trim()))))
	    					productAuthInfo.setEndTime(sEndTime);

	    					readLimitedFlag(productAuthInfo, authJsonObject);
		    				name.setAuthInfo(productAuthInfo);

	    				} catch (JSONException e) {
	    				e.printStackTrace();
	    				}
	    			}else if( (feeType & 0x00000004) !=0 ){
		    			try {
		    				JSONObject authJsonObject=jsonObject.getJSONObject("AuthInfo");
	    					NdProductAuthInfo productAuthInfo = new NdProductAuthInfo();

	    					String remainCnt = authJsonObject.getString("RemainCnt");
	    					if (!(remainCnt == null || remainCnt.trim().equals("")))
	    						productAuthInfo.setRemainCount(Integer.parseInt(remainCnt));

	    					readLimitedFlag(productAuthInfo, authJsonObject);
		    				name.setAuthInfo(productAuthInfo);

	    				} catch (JSONException e) {
	    				e.printStackTrace();
	    				}

	    			}else if( (feeType & 0x00000001) !=0 ){
		    			JSONObject authJsonObject=jsonObject.getJSONObject("AuthInfo");
    					NdProductAuthInfo productAuthInfo = new NdProductAuthInfo();
    					productAuthInfo.setRemainCount(-1);
    					readLimitedFlag(productAuthInfo, authJsonObject);
	    				name.setAuthInfo(productAuthInfo);
	    			}

	    			productInfoList.add(name);
				} catch (JSONException e) {
					e.printStackTrace();
				}

    		}
        }

		String strTotalCount = response.getString("TotalCount");
		// a missing or blank TotalCount counts as 0
		if(strTotalCount == null){
			strTotalCount = "0";
		}else if ("".equals(strTotalCount.trim())){
			strTotalCount = "0";
		}

		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		pageList.setTotalCount(Integer.parseInt(strTotalCount));
		pageList.setList(productInfoList);
	    notifyResult(response, resultCode, pageList);
    }

      /**
       * Resends with the stored appId and pagination and the current callbackGroup, replacing
       * requestId with the new id.
       */
      private int sendRequest()
    {
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(serviceId, ServiceConstants.baseUrl);
        RequestEncoder encoder;
        byte requestType;
		// This service is encoded with request type 0, while the purchase request uses 2.
		requestType = 0;
		encoder = new RequestEncoder(requestType, serviceId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();

        params.put("AppId", String.valueOf(appId));
        params.put("PageNo", String.valueOf(pagination.getPage()));
        params.put("PageSize", String.valueOf(pagination.getPageSize()));
        requestId = NetworkClient.sendRawRequest(url,encoder.encode(params),responseData,
                null,callbackGroup,context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }

    /**
     * Encodes the same three parameters as sendRequest without sending them.
     */
    private byte[] buildRequestBytes() {
        RequestEncoder encoder;
        byte requestType;
		requestType = 0;
		encoder = new RequestEncoder(requestType, serviceId, context);

        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put("AppId", String.valueOf(appId));
        params.put("PageNo", String.valueOf(pagination.getPage()));
        params.put("PageSize", String.valueOf(pagination.getPageSize()));
        return encoder.encode(params);
    }

    /**
     * Unencoded form of the same three parameters.
     */
    private HashMap buildRequestParams()
    {
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();
        params.put("AppId", String.valueOf(appId));
        params.put("PageNo", String.valueOf(pagination.getPage()));
        params.put("PageSize", String.valueOf(pagination.getPageSize()));
        return params;
    }

    /**
     * Returns the send id at once; the page list arrives later through notifyResult, not from this
     * method.
     */
    public final int requestPurchasedList(int appId,NdPagination pagination, Context context, NdCallbackListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.pagination = pagination;

        // A fresh chain is built on each call, after the listener and context above are stored.
        callbackGroup = new CallbackChain();
        callbackGroup.setSuccessListener(new AuthSuccessCallback(this));
        callbackGroup.setFailListener(new AuthFailCallback(this));
        callbackGroup.setErrorListener(new AuthErrorCallback(this));

        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse responseData = new PendingResponse();
        NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(serviceId, ServiceConstants.baseUrl);
        RequestEncoder encoder;
        byte requestType;
		requestType = 0;
		encoder = new RequestEncoder(requestType, serviceId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap params = new HashMap();

        // pagination must be non-null, because its page and page size are read directly here.
        params.put("AppId", String.valueOf(appId));
        params.put("PageNo", String.valueOf(pagination.getPage()));
        params.put("PageSize", String.valueOf(pagination.getPageSize()));
        requestId = NetworkClient.sendRawRequest(url,encoder.encode(params),responseData,
                null, callbackGroup,this.context);
        pendingRequests.put(requestId, responseData);
        return requestId;
    }
}
