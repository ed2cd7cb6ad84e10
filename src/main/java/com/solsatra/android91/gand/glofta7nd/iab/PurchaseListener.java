/*
 * Handles the outcome of the platform payment started by PurchaseTask: it shows a toast, sets the
 * helper's dialogState and clears isBusy. Only result 0 sets purchaseSuccess, and no branch sets
 * it back to false.
 */
package com.solsatra.android91.gand.glofta7nd.iab;

import com.solsatra.android91.gand.glofta7nd.GLUtils.SUtils;
import com.solsatra.android91.gand.glofta7nd.iab.NDHelper.Toast;
import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;

/** Purchase listener */
final class PurchaseListener implements OnPayProcessListener {

    final PurchaseTask purchaseTask;

    PurchaseListener(PurchaseTask paramPurchaseTask) {
        purchaseTask = paramPurchaseTask;
    }

    @Override
    public final void onPayProcessFinished(int result) {

        // Outcomes map to two dialogState values. 6 is for finished outcomes: success, failure
        // (-18003), cancel (-18004) and any unknown code. 5 is for -4004 and -6004, where the
        // order was only submitted.
        switch(result) {
            // 交易成功
            case 0:
                Toast.makeText(SUtils.getContext().getApplicationContext(), "购买成功", "");
                Toast.show();
                purchaseTask.helper.purchaseSuccess = true;
                purchaseTask.helper.dialogState = 6;
                break;
            // 交易失败
            case -18003:
                Toast.makeText(SUtils.getContext().getApplicationContext(), "购买失败", "");
                Toast.show();
                purchaseTask.helper.dialogState = 6;
                break;
            // 取消交易
            case -18004:
                Toast.makeText(SUtils.getContext().getApplicationContext(), "取消购买", "");
                Toast.show();
                purchaseTask.helper.dialogState = 6;
                break;
            //订单已提交
            case -4004:
                Toast.makeText(SUtils.getContext().getApplicationContext(), "订单已提交", "");
                Toast.show();
                purchaseTask.helper.dialogState = 5;
                break;
            //订单已提交，短信已发送
            case -6004:
                Toast.makeText(SUtils.getContext().getApplicationContext(), "订单已提交，充值短信已发送", "");
                Toast.show();
                purchaseTask.helper.dialogState = 5;
                break;
            default:
                Toast.makeText(SUtils.getContext().getApplicationContext(), "购买失败", "");
                Toast.show();
                purchaseTask.helper.dialogState = 6;
                break;
        }
        // Runs after every case, including default, so the helper is no longer busy once the
        // platform answers.
        purchaseTask.helper.isBusy = false;
    }
}
