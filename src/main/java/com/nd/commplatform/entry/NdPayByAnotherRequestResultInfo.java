/*
 * Parses a JSON reply holding a RequestResultInfo array into one result per element, each with the
 * CooOrderSerial, RequestUin, OrderSerial and Succeed values. Results keep the array order and are
 * read back by index through getCount and getResult.
 */
package com.nd.commplatform.entry;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NdPayByAnotherRequestResultInfo {
    private static final long serialVersionUID = 1358438077776538413L;

    private Vector results = new Vector();

    /**
     * A missing key or a non-object element throws JSONException, and then no instance is
     * returned.
     */
    public NdPayByAnotherRequestResultInfo(JSONObject item) throws JSONException {
        JSONArray temp = item.getJSONArray("RequestResultInfo");
        int len = temp.length();
        for (int i = 0; i < len; ++i) {
            JSONObject sub = temp.getJSONObject(i);
            String coOrderSerial = sub.getString("CooOrderSerial");
            String requestUin = sub.getString("RequestUin");
            String orderSerial = sub.getString("OrderSerial");
            String succeedStr = sub.getString("Succeed");
            // Only a value that trims to "1" counts as success, so " 1 " is true while "0",
            // "true", an empty string or spaces give false.
            boolean succeed = (succeedStr != null && 
                    succeedStr.trim().length() > 0 &&
                    succeedStr.trim().equalsIgnoreCase("1")) ? true : false; 
            
            NdRequestResultInfo resultInfo = new NdRequestResultInfo(coOrderSerial,
                    requestUin, orderSerial, succeed);
            results.add(resultInfo);
        }
    }
    
    public final int getCount() {
        return results.size();
    }
    
    public final NdRequestResultInfo getResult(int index) {
        // An index outside 0 to getCount() - 1 makes the Vector throw
        // ArrayIndexOutOfBoundsException.
        return (NdRequestResultInfo) results.get(index);
    }

    /**
     * This is a non-static inner class, so each instance is tied to the enclosing object that
     * created it; of its values, only the success flag is publicly readable.
     */
    public class NdRequestResultInfo {
        private String coOrderSerial;
        private String requestUin;
        private String orderSerial;
        private boolean succeed;
        
        public NdRequestResultInfo(String coOrderSerial, String requestUin, 
                String orderSerial, boolean succeed) {
            super();
            this.coOrderSerial = coOrderSerial;
            this.requestUin = requestUin;
            this.orderSerial = orderSerial;
            this.succeed = succeed;
        }
        
        private String getCoOrderSerial() {
            return coOrderSerial;
        }
        private String getRequestUin() {
            return requestUin;
        }
        private String getOrderSerial() {
            return orderSerial;
        }
        public final boolean isSucceed() {
            return succeed;
        }
        
    }
}
