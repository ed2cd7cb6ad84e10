/*
 * Finishes an OAuth login after ImageLoader.fetch, started by OAuthWebViewClient2, reports back. A
 * nonzero code calls ActivityLauncher.launch with null and goes to ErrorHandler. Code 0 continues
 * only when ImageLoader.getSessionToken returns a non-empty token. It then reports one statistics
 * event, saves the account type, adds the account to BalanceManager and calls launchMain.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class OAuthCallback extends NdCallbackListener {
    final OAuthWebViewClient2 owner;

    OAuthCallback(OAuthWebViewClient2 owner2) {
        this.owner=owner2;
    }

    @Override
    public final void onResult(int messageId, Object message) {
        // The cast runs before the status check, but the value is only used when the code is 0 and
        // a token exists.
        NdThirdAccountTypeInfo accountTypeInfo = (NdThirdAccountTypeInfo) message;
        // Both the page's busy state and LoginSession's are cleared before branching, so neither
        // stays set after any result.
        owner.owner.showLoading(false);
        LoginSession.setBusy(false);
        if (messageId != 0) {
            ActivityLauncher.launch( null);
            ErrorHandler.handleError(this,owner.owner.getContext(),messageId);
            return;
        }else{
            ImageLoader.init();
            String accessToken = ImageLoader.getSessionToken();
            // With code 0 but a null or empty token, nothing further happens: no error is shown
            // and no screen is launched.
            if (accessToken != null && accessToken.length() > 0) {
                // Only event 1 is reported here, while AccountLoginCallback reports both 1 and 3.
                StatisticsReporter.report(1, messageId);
                new AccountFilter(owner.owner.getContext()).save(owner.owner.getContext(), String.valueOf(accountTypeInfo.getType()));
                BalanceManager.getInstance().addAccount(accountTypeInfo);
                ActivityLauncher.launchMain();
            }
        }
    }

    /**
     * Runs the same steps as onResult with typed info, using if/else instead of an early return.
     */
    private void onLoginResult(int statusCode,NdThirdAccountTypeInfo info) {
        owner.owner.showLoading(false);
        LoginSession.setBusy(false);
        if(statusCode == 0){
            ImageLoader.init();
            String token=ImageLoader.getSessionToken();
            if(token!=null&&token.length()>0){
                StatisticsReporter.report(1,statusCode);
                new AccountFilter(owner.owner.getContext()).save(owner.owner.getContext(),String.valueOf(info.getType()));
                BalanceManager.getInstance().addAccount(info);
                ActivityLauncher.launchMain();
            }
        }else{
            ActivityLauncher.launch( null);
            ErrorHandler.handleError(this,owner.owner.getContext(),statusCode);
        }
    }
}
