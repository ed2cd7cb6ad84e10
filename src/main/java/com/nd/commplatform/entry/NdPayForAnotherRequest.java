/*
 * Builds the JSON body for a pay-for-another request from goods details, a payment description, a
 * request text and a list of order serial and user pairs. Callers construct it with the goods
 * data, add one pair per target with addRequest, then call toJson. Pairs added after a toJson call
 * are not in the JSON it already returned.
 */
package com.nd.commplatform.entry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdPayForAnotherRequest {
    private String goodsId;
    private String goodsName;
    private double goodsPrice;
    private double goodsOriginalPrice;
    private int goodsCount;
    private String payDescription;
    private String requestText;
    
    /**
     * Created by the first addRequest call; while it is null there are no pairs.
     */
    private Vector items;
    
    public NdPayForAnotherRequest(String goodsId, String goodsName,
            double goodsPrice, double goodsOriginalPrice, int goodsCount,
            String payDescription, String requestText) {
        super();
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsOriginalPrice = goodsOriginalPrice;
        this.goodsCount = goodsCount;
        this.payDescription = payDescription;
        this.requestText = requestText;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject req = new JSONObject();
        
        JSONArray requests = new JSONArray();
        // With no addRequest calls, RequestInfo is sent as an empty array rather than left out.
        int count = items == null ? 0 : items.size();
        
        for (int i = 0; i < count; ++i) {
            PayRequestItem item = (PayRequestItem) items.elementAt(i);
            JSONObject sub = new JSONObject();
            sub.put("CooOrderSerial", item.coOrderSerial);
            sub.put("RequestUin", item.requestUin);
            requests.put(sub);
        }
        
        // Prices are sent as strings with two decimals. For example, 1.5 gives "1.50" and 0.125
        // gives "0.12" under half-even rounding. The decimal separator is always a dot.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)); 
        
        req.put("RequestInfo", requests);
        req.put("GoodsId", goodsId);
        req.put("GoodsName", goodsName);
        req.put("GoodsPrice", decimalFormat.format(goodsPrice));
        req.put("GoodsOrginalPrice", decimalFormat.format(goodsOriginalPrice));
        // GoodsCount goes out as a JSON number, unlike the two prices, which are strings.
        req.put("GoodsCount", goodsCount);
        req.put("PayDescription", payDescription);
        req.put("RequestText", requestText);
        return req;
    }
    
    public final void addRequest(String coOrderSerial, String requestUin) {
        if (items == null) {
            items = new Vector();
        }
        
        // Pairs keep the order of the calls, and the same pair added twice appears twice.
        items.add(new PayRequestItem(this, coOrderSerial, requestUin));
    }
}
