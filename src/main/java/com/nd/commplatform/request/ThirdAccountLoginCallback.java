/*
 * Handles a third-party account login result. On success it reports statistics events 1 and 3,
 * saves the account type as a string, records the account and closes the activity. On failure it
 * launches with a null packet and shows an error tip.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class ThirdAccountLoginCallback extends NdCallbackListener {
    final BillingHelperBase owner;

    ThirdAccountLoginCallback(BillingHelperBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Object data) {
        NdThirdAccountTypeInfo result = (NdThirdAccountTypeInfo) data;
        // Loading is turned off before either branch.
        owner.setLoading(false);
        if (code == 0) {
            StatisticsReporter.report(1, code);
            StatisticsReporter.report(3, code);
            AccountFilter filter = new AccountFilter(owner.getContext());
            // The numeric account type is saved in decimal string form, for example 5 becomes "5".
            filter.save(owner.getContext(), String.valueOf(result.getType()));
            BalanceManager.getInstance().addAccount(result);
            ActivityLauncher.finish();
        } else {
            ActivityLauncher.launch((ProtocolPacket) null);
            ErrorHandler.showErrorTip(this, owner.getContext(), code);
        }
    }
}
