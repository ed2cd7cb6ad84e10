/*
 * Fetches one page of products for an application and turns the JSON reply into a page list for a
 * callback listener. requestProductList stores the application, optional category, fee type,
 * package and pagination, builds a CallbackChain whose listeners are constructed with this object,
 * encodes those values as text parameters and sends them through NetworkClient with a
 * PendingResponse that receives the reply. The request id keys that holder in requests.
 * checkCallerStack later removes it, and on code 0 builds an NdProductInfo for each ProductList
 * entry. Each entry gets its fee details from parseFeeInfo and the FeeType bits, and the products
 * go into an NdPageList with the caller's pagination and the reported total.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdFeeInfo;
import com.nd.commplatform.entry.NdFeeInfoConsumer;
import com.nd.commplatform.entry.NdFeeInfoSubscribe;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListRequest extends BaseRequest {
    /**
     * Used for both the URL lookup and the encoder, so the endpoint and the encoded body match.
     */
    private final short  commandId = 0x25B;
	private int appId;
	/**
	 * Optional: a null category leaves CateId out of the parameters entirely.
	 */
	private String cateId;
	private int feeType;
	private int packageId;
	/**
	 * Must be non-null before any parameters are built, since getPage and getPageSize are called
	 * on it; the same object is attached to the result page list.
	 */
	NdPagination pagination;
    int           requestId;
    /**
     * Maps each request id from sendRawRequest to the PendingResponse holding its reply; entries
     * leave through checkCallerStack or cancelRequest.
     */
    HashMap requests = new HashMap();
    JsonResponse response;
    CallbackChain listeners;

    private void initListeners() {
    	listeners = new CallbackChain();

    	listeners.setErrorListener(new ProductListErrorListener(this));
    	listeners.setSuccessListener(new ProductListCompleteListener(this));
    	listeners.setFinishListener(new ProductListCancelListener(this));
	}

	/**
	 * Money and Limited are required; getString or getInt throws JSONException when one is
	 * missing, and each caller catches it, leaving the fee info only partly filled.
	 */
	static void parseFeeInfo(NdFeeInfo info, JSONObject object)
			throws JSONException {
		String featureCode = object.getString("Money");

		// "1" selects the custom currency; empty or "0" means 91 beans
		NdVirtualCurrencyType ct = NdVirtualCurrencyType.BEAN91;
		// Any other Money value, such as "2", keeps BEAN91 because that is the starting value.
		if (featureCode == null || featureCode.trim().equals("")
				|| featureCode.equals("0"))
			ct = NdVirtualCurrencyType.BEAN91;
		else if (featureCode.equals("1")) {
			ct = NdVirtualCurrencyType.CUSTOM;
		}

		info.setCurrencyType(ct);
		// Any non-zero Limited enables the fee, so 3 counts as enabled and only 0 disables it.
		info.setEnabled(object.getInt("Limited") != 0);
	}

    /**
     * Returns a page list carrying only the pagination, with no items or total count set.
     */
    private NdPageList createPageList() {
    	NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		return pageList;
	}

	/**
	 * Handles the finished reply stored under key i. The pending response is fetched before the
	 * entry for i is removed, so its data can still be read afterwards. i must be a key in
	 * requests, or getData throws NullPointerException.
	 */
	void checkCallerStack(int i) {
        PendingResponse responseData = ((PendingResponse) this.requests.get(i));
        try {
            NetworkClient.getInstance()
                    .bindHandler(requestId, listeners);
            this.requests.remove(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] data = responseData.getData();
        // A null or zero-length reply skips parsing and reports code -3.
        if ((data != null) && (data.length != 0)) {
            this.response = new JsonResponse(responseData.getData());
            if (response.isValid()) {
                int code = this.response.getCode();
                switch (code) {
                case 0: {
					DebugLog.debug(this.tag, "success request data!", this.context);
					
					// items starts empty, so code 0 without a ProductList array still yields a
					// page list with an empty list.
					List items = new ArrayList();
					JSONArray array = this.response.getArray("ProductList");
					if ((array != null) && (array.length() > 0)) {
						int size = array.length();
						for (int x = 0; x < size; ++x) {
							try {
								JSONObject obj = array.getJSONObject(x);
			
								NdProductInfo productInfo = new NdProductInfo();
								// ProductId, ProductName, SalePrice and OriginPrice use throwing
								// getters, so any missing one drops the whole product; CateId and
								// CheckSum are optional and may be stored as null.
								productInfo.setProductId(obj.getString("ProductId"));
								productInfo.setProductId2(obj.getString("ProductName"));
								productInfo.setProductName2(obj.optString("CateId",null));
								productInfo.setPrice(obj.getDouble("SalePrice"));
								productInfo.setOriginalPrice(obj.getDouble("OriginPrice"));
								productInfo.setImageUrl(obj.optString("CheckSum", null));	
								String productValue = obj.optString("Unit", null);
								// A missing key and the literal text "null" both become an empty
								// unit. The same rule applies to the remark from GoodsDesc below.
								if (productValue == null || "null".equals(productValue.trim()))
									productInfo.setUnit("");
								else
									productInfo.setUnit(productValue);
								productValue = obj.optString("GoodsDesc", null);
								if (productValue == null || "null".equals(productValue.trim()))
									productInfo.setRemark("");
								else
									productInfo.setRemark(productValue);
			
								NdFeeInfo feeInfo = new NdFeeInfo();
								// FeeType is required and stored whole as flags; bit 2 is tested
								// before bit 4, so a value of 6 (6 & 2 = 2) takes only the
								// subscription branch.
								int feeType = obj.getInt("FeeType");
								feeInfo.setFlags(feeType);
								if ((feeType & 2) != 0){
									try {
										// A missing FeeInfo object or field is caught here, so the
										// product is still added; if AuthCntPerGoods is absent, no
										// subscription is set at all.
										JSONObject objSub = obj.getJSONObject("FeeInfo");
										NdFeeInfoSubscribe subscribe = new NdFeeInfoSubscribe();
										subscribe.setAuthCntPerGoods( objSub.getInt("AuthCntPerGoods")  );
										subscribe.setTimeLong(objSub.getInt("TimeLong"));
										feeInfo.setSubscribe(subscribe);
										parseFeeInfo(feeInfo, objSub);
									} catch (JSONException e) {
										e.printStackTrace();
									}
			
								}else if ((feeType & 4) != 0){
									try {
										JSONObject objSub = obj.getJSONObject("FeeInfo");
										NdFeeInfoConsumer consumer = new NdFeeInfoConsumer();
										consumer.setCode(objSub.getInt("BuyLimitPerUser"));
										// The period text is split on commas, so "8,12" gives
										// {"8", "12"}; a missing, empty or null value gives an
										// empty array.
										String values = objSub.optString("LimitTimePeriod", null);
										if (values != null && values.length() > 0
												&& !"null".equals(values.trim()))
											consumer.setValues(values.split(","));
										else
											consumer.setValues(new String[0]);
										// StockCount is required; if it is missing, values are
										// already set, but the consumer is never attached to the
										// fee info.
										consumer.setLimit(objSub.getInt("StockCount"));
										feeInfo.setConsumer(consumer);
										parseFeeInfo(feeInfo, objSub);
									} catch (JSONException e) {
										e.printStackTrace();
									}
			
								}else{
									try {
										// With neither bit set, only the currency type and the
										// enabled flag are read from FeeInfo.
										JSONObject objSub = obj.getJSONObject("FeeInfo");
										parseFeeInfo(feeInfo, objSub);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								productInfo.setFeeInfo(feeInfo);
								
								items.add(productInfo);
			
							} catch (JSONException e) {
								// A product whose required fields fail to parse is skipped, and
								// the loop continues with the next index.
								e.printStackTrace();
							}
						}
					}

					// A missing or blank TotalCount counts as 0; a non-numeric value makes
					// Integer.parseInt throw NumberFormatException, which is not caught in this
					// method.
					String Count = this.response.getString("TotalCount");
					if ((Count == null) || (Count.trim().equals(""))) {
						Count = "0";
					}
					
					// The total comes from the server, not from items.size(), so it can exceed the
					// products on this page.
					NdPageList pageList = new NdPageList();
					pageList.setPagination(pagination);
					pageList.setTotalCount(Integer.parseInt(Count));
					pageList.setList(items);
	
					notifyResult(response, code, pageList);	
					break;
                }
                case 2: {
                    DebugLog.error(this.tag, "this error code is " + code, this.context);

                    // Code 2 clears the shared login flag and session token before notifying, with
                    // no page list.
                    ClientState.loggedIn = false;
                    ClientState.sessionToken = null;
                    
                    notifyResult(response, code, null);
                    break;
                }
                default:
                    // Other codes are passed through unchanged with a null result.
                    DebugLog.error(this.tag, "this error code is " + code, this.context);
                    notifyResult(response, code, null);
                    break;
                }
            } else {
                // A reply that JsonResponse rejects is reported as -3, the same code as an empty
                // reply.
                DebugLog.error(this.tag, "Invalid data!", this.context);
                notifyResult(this.response, -3, null);
            }
        } else {
            notifyResult(this.response, -3, null);
        }
    }
        
    /**
     * Uses the id of the most recent send, so only that request's holder is dropped.
     */
    private void cancelRequest() {
        try {
            NetworkClient.getInstance()
                    .bindHandler(requestId, listeners);
            this.requests.remove(requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Repeats the code 0 parsing of checkCallerStack on this.response, which must already be set
	 * or getArray throws NullPointerException.
	 */
	private void handleProductList(int code) {
		List items = new ArrayList();
		JSONArray array = response.getArray("ProductList");
		if ((array != null) && (array.length() > 0)) {
			int size = array.length();
			for (int x = 0; x < size; ++x) {
				try {
					JSONObject obj = array.getJSONObject(x);

					NdProductInfo productInfo = new NdProductInfo();
					productInfo.setProductId(obj.getString("ProductId"));
					productInfo.setProductId2(obj.getString("ProductName"));
					productInfo.setProductName2(obj.optString("CateId",null));
					productInfo.setPrice(obj.getDouble("SalePrice"));
					productInfo.setOriginalPrice(obj.getDouble("OriginPrice"));
					productInfo.setImageUrl(obj.optString("CheckSum", null));	
					String productValue = obj.optString("Unit", null);
					if (productValue == null || "null".equals(productValue.trim()))
						productInfo.setUnit("");
					else
						productInfo.setUnit(productValue);
					productValue = obj.optString("GoodsDesc", null);
					if (productValue == null || "null".equals(productValue.trim()))
						productInfo.setRemark("");
					else
						productInfo.setRemark(productValue);

					NdFeeInfo feeInfo = new NdFeeInfo();
					int feeType = obj.getInt("FeeType");
					feeInfo.setFlags(feeType);
					if ((feeType & 2) != 0){
						try {
							JSONObject objSub = obj.getJSONObject("FeeInfo");
							NdFeeInfoSubscribe subscribe = new NdFeeInfoSubscribe();
							subscribe.setAuthCntPerGoods( objSub.getInt("AuthCntPerGoods")  );
							subscribe.setTimeLong(objSub.getInt("TimeLong"));
							feeInfo.setSubscribe(subscribe);
							parseFeeInfo(feeInfo, objSub);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else if ((feeType & 4) != 0){
						try {
							JSONObject objSub = obj.getJSONObject("FeeInfo");
							NdFeeInfoConsumer consumer = new NdFeeInfoConsumer();
							consumer.setCode(objSub.getInt("BuyLimitPerUser"));
							String values = objSub.optString("LimitTimePeriod", null);
							if (values != null && values.length() > 0
									&& !"null".equals(values.trim()))
								consumer.setValues(values.split(","));
							else
								consumer.setValues(new String[0]);
							consumer.setLimit(objSub.getInt("StockCount"));
							feeInfo.setConsumer(consumer);
							parseFeeInfo(feeInfo, objSub);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}else{
						try {
							JSONObject objSub = obj.getJSONObject("FeeInfo");
							parseFeeInfo(feeInfo, objSub);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					productInfo.setFeeInfo(feeInfo);
					
					items.add(productInfo);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		String Count = response.getString("TotalCount");
		if ((Count == null) || (Count.trim().equals(""))) {
			Count = "0";
		}
		
		NdPageList pageList = new NdPageList();
		pageList.setPagination(pagination);
		pageList.setTotalCount(Integer.parseInt(Count));
		pageList.setList(items);

		notifyResult(response, code, pageList);
	}

    /**
     * Uses the fields as they stand and the current listeners chain, so the fields and the chain
     * must be set first.
     */
    private int sendRequest() {
        PendingResponse pendingResp = new PendingResponse();
        NetworkClient localNetWorkClient = NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(commandId, ServiceConstants.urlCipher);
        
        RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
        		commandId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap localHashMap = new HashMap();
        localHashMap.put("AppId", String.valueOf(appId));
        // Every other key is present on each call; for example, appId 105, no category, fee type
        // 0, page 1 of size 10 and package 0 give the five pairs AppId=105, FeeType=0, PageNo=1,
        // PageSize=10, PackageId=0.
        if (cateId != null)
        	localHashMap.put("CateId", cateId);
        localHashMap.put("FeeType", String.valueOf(feeType));
        localHashMap.put("PageNo", String.valueOf(pagination.getPage()));
        localHashMap.put("PageSize", String.valueOf(pagination.getPageSize()));
        localHashMap.put("PackageId", String.valueOf(packageId));

        requestId = localNetWorkClient
                .sendRawRequest(url, localRequestEncoder.encode(localHashMap),
                        pendingResp, null, listeners, this.context);
        // The returned id is the key that checkCallerStack and cancelRequest later use to find
        // this holder.
        this.requests.put(requestId, pendingResp);
        return requestId;
    }
    
    /**
     * Encodes the same parameters that sendRequest sends, without sending them or recording
     * anything in requests.
     */
    private byte[] buildRequestBody() {
        RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
        		commandId, this.context);
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap localHashMap = new HashMap();
        localHashMap.put("AppId", String.valueOf(appId));
        if (cateId != null)
        	localHashMap.put("CateId", cateId);
        localHashMap.put("FeeType", String.valueOf(feeType));
        localHashMap.put("PageNo", String.valueOf(pagination.getPage()));
        localHashMap.put("PageSize", String.valueOf(pagination.getPageSize()));
        localHashMap.put("PackageId", String.valueOf(packageId));

        return localRequestEncoder.encode(localHashMap);
    }
    
    /**
     * Returns the unencoded parameter map with the same keys and the same null-category rule as
     * the encoded body.
     */
    private HashMap buildParams() {
        DebugLog.debug("TAG", "Set request parameters!", this.context);
        HashMap localHashMap = new HashMap();
        localHashMap.put("AppId", String.valueOf(appId));
        if (cateId != null)
        	localHashMap.put("CateId", cateId);
        localHashMap.put("FeeType", String.valueOf(feeType));
        localHashMap.put("PageNo", String.valueOf(pagination.getPage()));
        localHashMap.put("PageSize", String.valueOf(pagination.getPageSize()));
        localHashMap.put("PackageId", String.valueOf(packageId));

        return localHashMap;
    }

    /**
     * paramPage must be non-null, or getPage throws NullPointerException before anything is sent;
     * each call overwrites requestId and listeners, so an earlier request keeps its map entry
     * under its own id.
     */
    public final int requestProductList(int paramAppId,
    		String paramCateId, int paramFeeType, int paramPackageId,
    		NdPagination paramPage, Context paramContext, NdCallbackListener paramNdListener) {
    	context = paramContext;
    	listener = paramNdListener;
    	this.appId = paramAppId;
    	this.cateId = paramCateId;
    	this.feeType = paramFeeType;
    	this.packageId = paramPackageId;
    	this.pagination = paramPage;
        listeners = new CallbackChain();
        listeners.setErrorListener(new ProductListErrorListener(this));
        listeners.setSuccessListener(new ProductListCompleteListener(this));
        listeners.setFinishListener(new ProductListCancelListener(this));

        DebugLog.debug(tag, "begin request data!", context);
        PendingResponse pendingResp = new PendingResponse();
        NetworkClient localNetWorkClient = NetworkClient.getInstance();
        UrlProvider.getInstance();
        String url = UrlProvider.getUrl(commandId, ServiceConstants.urlCipher);
        
        RequestEncoder localRequestEncoder = new RequestEncoder((byte) 0,
        		commandId, context);
        DebugLog.debug("TAG", "Set request parameters!", context);
        HashMap localHashMap = new HashMap();
        localHashMap.put("AppId", String.valueOf(appId));
        if (cateId != null)
        	localHashMap.put("CateId", cateId);
        localHashMap.put("FeeType", String.valueOf(feeType));
        localHashMap.put("PageNo", String.valueOf(pagination.getPage()));
        localHashMap.put("PageSize", String.valueOf(pagination.getPageSize()));
        localHashMap.put("PackageId", String.valueOf(packageId));

        requestId = localNetWorkClient
                .sendRawRequest(url, localRequestEncoder.encode(localHashMap),
                        pendingResp, null, listeners, context);
        // Registers the reply holder under the new id before returning that id to the caller.
        this.requests.put(requestId, pendingResp);
        return requestId;
	}
}
