/*
 * Handles a balance query result before opening the platform control center for a purchase. On
 * success it stores the balance in BalanceManager, registers the pay process listener and builds
 * an intent for SNSControlCenterActivity carrying the buy info and product id. It also resets
 * ImageLoader to the pending product. The activity is then launched with 1114 when
 * ClientState.balanceText falls short of price times count, and with 1202 otherwise. On failure
 * the pay process finishes with -18003, or an error is shown when there is no pay listener.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener.OnPayProcessListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;

final class RechargeCheckListener extends NdCallbackListener
{
    final SdkFacade owner;
    final OnPayProcessListener listener;
    final Context context;
    final NdBuyInfo buyInfo;
    final boolean payAfterRecharge;
    
    RechargeCheckListener(SdkFacade facade, OnPayProcessListener listener1, Context context1, NdBuyInfo ndbuyinfo, boolean payAfter)
    {
        super();
        owner = facade;
        listener = listener1;
        context = context1;
        buyInfo = ndbuyinfo;
        payAfterRecharge = payAfter;
    }
    
    /**
     * Same logic as onResult, but takes the already-cast balance.
     */
    private void onBalanceResult(int i, Double balance)
    {
        if (i == 0 && balance != null)
        {
            BalanceManager.getInstance().setBalance(balance);
            NdMiscCallbackListener.setOnPayProcessListener(listener);
            Intent intent = new Intent(context.getApplicationContext(), SNSControlCenterActivity.class);
            intent.setFlags(0x10000000);
            intent.putExtra("productInfo", buyInfo);
            intent.putExtra("nd_cooOrderSerial", buyInfo.getProductId());
            ImageLoader.clear();
            ImageLoader.setPendingProduct(buyInfo.getProductId());
            boolean flag = ClientState.balanceText != null && (long)(100D * Double.parseDouble(ClientState.balanceText)) < (long)(100D * (buyInfo.getProductPrice() * (double)buyInfo.getCount()));
            
            if (ClientState.balanceText != null && buyInfo != null && buyInfo.getProductPrice() != 0.0 && buyInfo.getCount() != 0 && flag)
            {
                if (payAfterRecharge)
                {
                    StatisticsReporter.report(2, new Integer(-18004).intValue());
                    intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
                } else
                {
                    StatisticsReporter.report(2, new Integer(-18004).intValue());
                    intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                }
                LoginState.setState(-3);
                ActivityLauncher.startActivity(context, intent, -1, 1114);
            } else
            {
                StatisticsReporter.report(2, new Integer(-18004).intValue());
                intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                ActivityLauncher.startActivity(context, intent, -1, 1202);
            }
        } else
        {
            if (listener != null)
            {
                listener.onPayProcessFinished(-18003);
            } else
            {
                ErrorHandler.showError(this, context, i);
            }
        }
    }

    @Override
    public final void onResult(int i, Object obj)
    {
        Double balance = (Double)obj;
        if (i == 0 && balance != null)
        {
            BalanceManager.getInstance().setBalance(balance);
            NdMiscCallbackListener.setOnPayProcessListener(listener);
            Intent intent = new Intent(context.getApplicationContext(), SNSControlCenterActivity.class);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is
            // started from a context that is not an activity.
            intent.setFlags(0x10000000);
            intent.putExtra("productInfo", buyInfo);
            intent.putExtra("nd_cooOrderSerial", buyInfo.getProductId());
            // The loader is cleared before the new product is set, so only this purchase's product
            // is pending.
            ImageLoader.clear();
            ImageLoader.setPendingProduct(buyInfo.getProductId());
            // Both amounts are scaled by 100 and truncated to long, so they are compared in
            // hundredths. For example, balance text 9.99 against price 5.0 times count 2 gives 999
            // < 1000, which is a shortfall. Double.parseDouble throws NumberFormatException if
            // balanceText is not a number.
            boolean flag = ClientState.balanceText != null && (long)(100D * Double.parseDouble(ClientState.balanceText)) < (long)(100D * (buyInfo.getProductPrice() * (double)buyInfo.getCount()));
            
            // The shortfall branch also needs a nonzero price and count. A zero price or count
            // always goes to the 1202 launch, even with a low balance.
            if (ClientState.balanceText != null && buyInfo != null && buyInfo.getProductPrice() != 0.0 && buyInfo.getCount() != 0 && flag)
            {
                // Only the extra differs between these branches; both report statistic 2 with
                // -18004.
                if (payAfterRecharge)
                {
                    StatisticsReporter.report(2, new Integer(-18004).intValue());
                    intent.putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
                } else
                {
                    StatisticsReporter.report(2, new Integer(-18004).intValue());
                    intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                }
                // The login state is set to -3 only on the shortfall path, before launching with
                // 1114.
                LoginState.setState(-3);
                ActivityLauncher.startActivity(context, intent, -1, 1114);
            } else
            {
                // The non-shortfall path reports the same statistic but launches with 1202 and
                // leaves the login state alone.
                StatisticsReporter.report(2, new Integer(-18004).intValue());
                intent.removeExtra("SNSBalanceNoEnoughView_payAfterRecharge");
                ActivityLauncher.startActivity(context, intent, -1, 1202);
            }
        } else
        {
            // This branch is also taken when i is 0 but the balance is null. In that case a
            // missing pay listener leads to showError being called with code 0.
            if (listener != null)
            {
                listener.onPayProcessFinished(-18003);
            } else
            {
                ErrorHandler.showError(this, context, i);
            }
        }
    }
}
