/*
 * Builds an NdPayResultInfo from a PayResponse and hands it to the wrapped callback with the
 * original code. The order id is the serial given at construction, on every path. A nonzero code
 * or a null response gives success false with no other fields set. Otherwise amount, product name,
 * pay result and extra are copied from the response. Success is then true only for order status 3,
 * 11 or 21.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayResultInfo;

final class PayResultListener extends NdCallbackListener
{
    final SdkFacade owner;
    final String serial;
    final NdCallbackListener callback;
    
    PayResultListener(SdkFacade facade, String serialNo, NdCallbackListener listener)
    {
        super();
        owner = facade;
        serial = serialNo;
        callback = listener;
    }
    
    /**
     * Same logic as onResult, but takes the already-cast response.
     */
    private void onPayResult(int i, PayResponse payresponse)
    {
        NdPayResultInfo ndpayresultinfo = new NdPayResultInfo();
        ndpayresultinfo.setOrderId(serial);
        if(i != 0 || payresponse == null)
        {
            ndpayresultinfo.setSuccess(false);
            callback.onResult(i, ndpayresultinfo);
            return;
        }
        ndpayresultinfo.setAmount(payresponse.getAmount());
        ndpayresultinfo.setProductName(payresponse.getGoodsInfo());
        ndpayresultinfo.setPayResult(payresponse.getPayResult());
        ndpayresultinfo.setExtra(payresponse.getPayDescription());
        switch(payresponse.getOrderStatus())
        {
        default:
            ndpayresultinfo.setSuccess(false);
            callback.onResult(i, ndpayresultinfo);
            return;

        case 3: // '\003'
        case 11: // '\013'
        case 21: // '\025'
            ndpayresultinfo.setSuccess(true);
            break;
        }
        callback.onResult(i, ndpayresultinfo);
    }

    @Override
    public final void onResult(int i, Object obj)
    {
        PayResponse payresponse = (PayResponse)obj;
        NdPayResultInfo ndpayresultinfo = new NdPayResultInfo();
        ndpayresultinfo.setOrderId(serial);
        // Either condition short-circuits before the response is read, so a null response is never
        // dereferenced.
        if(i != 0 || payresponse == null)
        {
            ndpayresultinfo.setSuccess(false);
            callback.onResult(i, ndpayresultinfo);
            return;
        }
        // These fields are copied before the status check, so an order whose status is not 3, 11
        // or 21 still reports amount and product.
        ndpayresultinfo.setAmount(payresponse.getAmount());
        ndpayresultinfo.setProductName(payresponse.getGoodsInfo());
        ndpayresultinfo.setPayResult(payresponse.getPayResult());
        ndpayresultinfo.setExtra(payresponse.getPayDescription());
        switch(payresponse.getOrderStatus())
        {
        default:
            ndpayresultinfo.setSuccess(false);
            callback.onResult(i, ndpayresultinfo);
            return;

        case 3: // '\003'
        case 11: // '\013'
        case 21: // '\025'
            ndpayresultinfo.setSuccess(true);
            break;
        }
        // Reached only on the success path, so i is always 0 here.
        callback.onResult(i, ndpayresultinfo);
    }
}
