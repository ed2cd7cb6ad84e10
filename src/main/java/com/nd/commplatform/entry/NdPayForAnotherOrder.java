/*
 * Builds one pay-for-another order from a JSON object: uin and nickname, app id and name, goods
 * id, name, price, original price and count, creation time and an order status. All values except
 * the status are kept as the strings found in the JSON. The getters are private, so the data is
 * only read inside this class.
 */
package com.nd.commplatform.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class NdPayForAnotherOrder {
    /**
     * Possible orderStatus values; the constructor stores whatever integer the JSON gives without
     * checking it against them.
     */
    public static final int STATUS_WAIT_PAY = 20;
    public static final int STATUS_PAID = 21;
    public static final int STATUS_CANCELLED = 22;
    public static final int STATUS_REFUNDED = 23;
    public static final int STATUS_CLOSED = 24;


    private String uin;
    private String nickName;
    private String appId;
    private String appName;
    private String goodsId;
    private String goodsName;
    private String goodsPrice;
    private String goodsOriginalPrice;
    private String goodsCount;
    private String createTime;
    private int orderStatus;
    
    public NdPayForAnotherOrder(JSONObject obj) throws JSONException {
        super();
        
        // Each getString throws JSONException when its key is missing, so the order is only built
        // when all eleven keys are present.
        this.uin = obj.getString("Uin");
        this.nickName = obj.getString("NickName");
        this.appId = obj.getString("AppId");
        this.appName = obj.getString("AppName");
        this.goodsId = obj.getString("GoodsId");
        this.goodsName = obj.getString("GoodsName");
        this.goodsPrice = obj.getString("GoodsPrice");
        // The key is spelled GoodsOrginalPrice and must match the JSON exactly, as it does in
        // NdPayForAnotherRequest.
        this.goodsOriginalPrice = obj.getString("GoodsOrginalPrice");
        this.goodsCount = obj.getString("GoodsCount");
        this.createTime = obj.getString("CreateTime");
        // A status that is not a decimal integer, such as "21a", throws NumberFormatException, not
        // JSONException.
        this.orderStatus = Integer.parseInt(obj.getString("OrderStatus"));
    }

    private String getUin() {
        return uin;
    }

    private String getNickName() {
        return nickName;
    }

    private String getAppId() {
        return appId;
    }

    private String getAppName() {
        return appName;
    }

    private String getGoodsId() {
        return goodsId;
    }

    private String getGoodsName() {
        return goodsName;
    }

    private String getGoodsPrice() {
        return goodsPrice;
    }

    private String getGoodsOriginalPrice() {
        return goodsOriginalPrice;
    }

    private String getGoodsCount() {
        return goodsCount;
    }

    private String getCreateTime() {
        return createTime;
    }

    private int getOrderStatus() {
        return orderStatus;
    }
}
