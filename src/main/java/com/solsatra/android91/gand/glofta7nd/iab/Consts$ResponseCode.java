/*
 * Response codes are listed in ordinal order, so an int from the billing service maps to a
 * constant by position; valueOf(int) returns RESULT_ERROR for anything outside 0 to 6, for example
 * -1 or 9.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

public enum Consts$ResponseCode
{
       
        RESULT_OK,
        RESULT_USER_CANCELED,
        RESULT_SERVICE_UNAVAILABLE,
        RESULT_BILLING_UNAVAILABLE,
        RESULT_ITEM_UNAVAILABLE,
        RESULT_DEVELOPER_ERROR,
        RESULT_ERROR;
        
    
    public static Consts$ResponseCode valueOf(int index)
    {
        Consts$ResponseCode responseCodes[] = values();
        if(index >= 0 && index < responseCodes.length)
            return responseCodes[index];
        else
            return RESULT_ERROR;
    }
    
}
