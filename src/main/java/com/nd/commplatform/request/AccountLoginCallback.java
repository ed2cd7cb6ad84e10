/*
 * Finishes a third-party account login for a ThirdPartyLoginContent page. It first hides the
 * page's loading indicator. On status 0 it reports two statistics events, saves the account type
 * through AccountFilter, adds the account to BalanceManager and calls ActivityLauncher.launchMain.
 * Any other status calls ActivityLauncher.launch with null and passes the code to ErrorHandler.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class AccountLoginCallback extends NdCallbackListener {
    final ThirdPartyLoginContent owner;

    AccountLoginCallback(ThirdPartyLoginContent owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onResult(int statusCode, Object extra) {
        // extra is cast to NdThirdAccountTypeInfo before the status check, but it is only
        // dereferenced on status 0.
        NdThirdAccountTypeInfo accountTypeInfo = (NdThirdAccountTypeInfo) extra;
        owner.showLoading(false);
        if (statusCode == 0) {
            // Events 1 and 3 are both reported with the status, which is 0 here.
            StatisticsReporter.report(1, statusCode);
            StatisticsReporter.report(3, statusCode);
            new AccountFilter(this.owner.getContext()).save(this.owner.getContext(), String.valueOf(accountTypeInfo.getType()));
            BalanceManager.getInstance().addAccount(accountTypeInfo);
            ActivityLauncher.launchMain();
            return;
        }
        ActivityLauncher.launch( null);
        ErrorHandler.handleError(this,owner.getContext(),statusCode);
    }

    /**
     * Runs the same steps as onResult, but takes the info already typed and uses if/else instead
     * of an early return.
     */
    private void onAccountLoaded(int statusCode,NdThirdAccountTypeInfo info) {
        owner.showLoading(false);
        if(statusCode == 0){
            StatisticsReporter.report(1,statusCode);
            StatisticsReporter.report(3,statusCode);
            new AccountFilter(owner.getContext()).save(owner.getContext(),String.valueOf(info.getType()));
            BalanceManager.getInstance().addAccount(info);
            ActivityLauncher.launchMain();
        }else{
            ActivityLauncher.launch( null);
            ErrorHandler.handleError(this,owner.getContext(),statusCode);
        }
    }
}
