/*
 * Handles the register screen's submit result: it removes callback 2 and hides loading first,
 * whatever ret is.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SubmitCallback3 extends NdCallbackListener {
    final AccountRegisterContent owner;

    SubmitCallback3(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    @Override
    public final void onResult(int ret, Object data) {
        owner.removeCallback(2);
        owner.showLoading(false);
        // Success clears lastAccount, reports events 1 and 3, and checks login with a
        // FinishCallback; failure shows an error toast and re-enables the register button for
        // another try.
        if (ret == 0) {
            AccountRegisterContent.lastAccount = null;
            StatisticsReporter.report(1, ret);
            StatisticsReporter.report(3, ret);

            LoginSession.checkLoginFor(owner, new FinishCallback(this));
        } else {
            ToastUtil.showError(this, owner.getContext(), ret);
            owner.findViewById(Res.id.registerButton).setEnabled(true);
        }
    }
}
