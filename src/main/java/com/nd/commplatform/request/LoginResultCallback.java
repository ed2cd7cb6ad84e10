/*
 * Handles the result of the third-party login started by LoginClickListener. On success with a
 * live session it either asks the owner to bind an account, or records the account, saves the
 * platform id and closes the activity. A failure shows an error tip.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

final class LoginResultCallback extends NdCallbackListener {
    final LoginClickListener task;
    final String userName;

    LoginResultCallback(LoginClickListener task, String userName) {
        this.task = task;
        this.userName = userName;
    }

    @Override
    public final void onResult(int code, Object data) {
        // Loading is turned off first, whatever the result.
        task.owner.setLoading(false);
        if (code == 0) {
            AccountManager am = AccountManager.getInstance();
            boolean isLogined = am.isLoggedIn();
            am = AccountManager.getInstance();
            String sessionId = am.getSessionId();
            // Success also needs a non-empty session id and a logged-in state. Without them it
            // falls through to bindAccount, the same as the bind case.
            if (sessionId != null && sessionId.length() > 0 && isLogined) {
                am = AccountManager.getInstance();
                // When binding is needed, the account is not recorded here.
                if (am.needBindAccount()) {
                    BillingHelperBase.bindAccount(task.owner);
                } else {
                    NdThirdAccountTypeInfo accTypeInfo = new NdThirdAccountTypeInfo(
                            Integer.parseInt(task.owner.accountType.getPlatformId()), userName, true);
                    // The account is recorded by platform id and user name, with true as the third
                    // argument.
                    BalanceManager.getInstance().addAccount(accTypeInfo);
                    new AccountFilter(task.owner.getContext()).save(task.owner.getContext(),
                            task.owner.accountType.getPlatformId());
                    // The code reported here is always 0, since this branch only runs when code ==
                    // 0.
                    StatisticsReporter.report(1, code);
                    ActivityLauncher.finish();
                }
            } else {
                BillingHelperBase.bindAccount(task.owner);
            }
        } else {
            ErrorHandler.showErrorTip(this, task.owner.getContext(), code);
        }
    }
}
