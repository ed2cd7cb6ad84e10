/*
 * Handles the answer to an order lookup started by PayResultSearchTask. It shows a toast for a
 * paid order, an unpaid order, an unknown order or a failed query, and clears the helper's isBusy
 * on every path. It sets resultSuccess only when the query succeeds and the order reports success,
 * and it never sets it to false, so an earlier true value stays. onResult overrides the
 * NdCallbackListener method; showResult holds the same branching for an already typed result.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.iab.NDHelper.Toast;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdPayResultInfo;

final class PayResultCallback extends NdCallbackListener {
    final PayResultSearchTask searchTask;

    PayResultCallback(PayResultSearchTask paramPayResultSearchTask) {
        searchTask = paramPayResultSearchTask;
    }

    /**
     * Same branching as onResult(int, Object). It sets resultSuccess only on result 0 with isSuccess() true, and
     * clears isBusy on every path.
     */
    private void showResult(int result, NdPayResultInfo resultInfo){
        if (result == 0){
            if (resultInfo.isSuccess()){
                Toast.makeText(SUtils.getContext(), "订单支付成功,商品名称为：" + resultInfo.productName, "");
                Toast.show();
                searchTask.helper.resultSuccess = true;
            }
            else
            {
                Toast.makeText(SUtils.getContext(), "订单支付失败", "");
                Toast.show();
            }
        }
        else if(result == -19032)
        {
            Toast.makeText(SUtils.getContext(), "无此订单", "");
            Toast.show();
        }
        else
        {
            Toast.makeText(SUtils.getContext(), "查询失败，错误码：" + result, "");
            Toast.show();
        }
        searchTask.helper.isBusy = false;
    }

    @Override
    public final void onResult(int result, Object obj){
        // The cast assumes obj is an NdPayResultInfo. With result 0 it must also be non-null,
        // since isSuccess() is called on it.
        NdPayResultInfo resultInfo = (NdPayResultInfo) obj;
        // Result 0 means the query itself worked; the order's isSuccess() then separates paid from
        // unpaid.
        if (result == 0){
            if (resultInfo.isSuccess()){
                Toast.makeText(SUtils.getContext(), "订单支付成功,商品名称为：" + resultInfo.productName, "");
                Toast.show();
                searchTask.helper.resultSuccess = true;
            }
            else
            {
                Toast.makeText(SUtils.getContext(), "订单支付失败", "");
                Toast.show();
            }
        }
        else if(result == -19032)
        {
            // Result -19032 is shown as an unknown order; any other non-zero result is shown as a
            // failed query with its code.
            Toast.makeText(SUtils.getContext(), "无此订单", "");
            Toast.show();
        }
        else
        {
            Toast.makeText(SUtils.getContext(), "查询失败，错误码：" + result, "");
            Toast.show();
        }
        // Cleared last, after the toast and any resultSuccess update, so the helper only shows as
        // idle once the result is recorded.
        searchTask.helper.isBusy = false;
    }
}
