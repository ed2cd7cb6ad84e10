/*
 * Completes a login attempt. It clears the page's loading state first. On code 0 it forgets the
 * remembered name, keeps the login, registers the account under the page's platform, saves the
 * platform id, reports two statistics events and launches the main screen. Any other code shows a
 * toast.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class LoginResultCallback2 extends NdCallbackListener {

    final LoginClickListener3 listener;
    final String accountName;

    LoginResultCallback2(LoginClickListener3 x, String s) {
        super();
        listener = x;
        accountName = s;
    }

    @Override
    public final void onResult(int k, Object obj) {
        listener.page.setLoading(false);
        if (k == 0) {
            LoginPage.lastAccountName = null;
            listener.page.keepLogin(accountName);
            // The platform id string is parsed as an int; a non-numeric id throws
            // NumberFormatException here, after keepLogin has already run.
            NdThirdAccountTypeInfo info = new NdThirdAccountTypeInfo(Integer.parseInt(listener.page.platform.getPlatformId()), accountName, true);
            BalanceManager.getInstance().addAccount(info);
            (new AccountFilter(listener.page.getContext())).save(listener.page.getContext(), listener.page.platform.getPlatformId());
            StatisticsReporter.report(1, k);
            StatisticsReporter.report(3, k);
            ActivityLauncher.launchMain();
            return;
        }
        // Code -19043 gets a message naming the typed account and the platform's name, but falls
        // back to the generic error toast when no platform is set.
        if (-19043 == k) {
            if (listener.page.platform != null) {
                ToastUtil.showText(listener.page.getContext(), listener.page.getContext().getString(StringRes.accountPlatformError, new Object[] {
                    listener.page.nameInput.getText().toString(), listener.page.platform.getName()
                }));
                return;
            } else {
                ToastUtil.showError(this, listener.page.getContext(), k);
                return;
            }
        } else {
            ToastUtil.showError(this, listener.page.getContext(), k);
            return;
        }
    }
}
