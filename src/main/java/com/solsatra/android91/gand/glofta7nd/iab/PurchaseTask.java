/*
 * Builds the platform purchase request for one order and product and starts the asynchronous
 * payment, whose result goes to PurchaseListener. The name, description and price come from the
 * product that the helper's serverInfo holds for that product ID.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.iab.NDHelper.Toast;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdBuyInfo;

final class PurchaseTask implements Runnable {
    final String orderId;
    final String productId;
    final NDHelper helper;

    PurchaseTask(NDHelper paramNDHelper, String paramString1, String paramString2) {
        helper = paramNDHelper;
        orderId = paramString1;
        productId = paramString2;
    }

    @Override
    public final void run() {
        NdBuyInfo buyInfo = new NdBuyInfo();
        buyInfo.setSerial(orderId);
        buyInfo.setProductId(productId);
        // If getProduct returns null, or the price can't be parsed by Double.valueOf, run() throws
        // before any request is sent.
        ProductDetail pd = ((ServerInfo) helper.serverInfo).getProduct(productId);
        buyInfo.setProductName(pd.getAttribute("name"));
        // The same parsed price is the price and the original price. The quantity is fixed at 1.
        buyInfo.setProductPrice(Double.valueOf(pd.getPricing().getValue("price")).doubleValue());
        buyInfo.setProductOriginalPrice(Double.valueOf(pd.getPricing().getValue("price")).doubleValue());
        buyInfo.setCount(1);
        buyInfo.setPayDescription(pd.getAttribute("description"));
        // A non-zero return from ndUniPayAsyn is taken as a parameter error and only shows a
        // toast; the helper's flags are left as they are.
        if (NdCommplatform.getInstance().ndUniPayAsyn(buyInfo, SUtils.getContext().getApplicationContext(), new PurchaseListener(this)) != 0) {
            Toast.makeText(SUtils.getContext().getApplicationContext(), "您输入参数有错，无法提交购买请求", "");
            Toast.show();
        }
    }
}
