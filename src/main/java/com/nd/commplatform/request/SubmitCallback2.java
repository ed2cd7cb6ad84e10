/*
 * Handles the verification result for a PhoneVerifyContent and keeps the account it was created
 * with for the follow-up steps. It re-enables submitButton and hides loading. On code 0 it
 * refreshes the login session, then either opens phone binding or shows a success alert. On other
 * codes it shows the returned message in a failure alert, or falls back to a code toast. The first
 * argument to showAlertDialog is true on the success path and false on the failure path.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class SubmitCallback2 extends NdCallbackListener {
    final PhoneVerifyContent dialog;
    /**
     * Captured at submit time. It is passed to openPhoneBind and used as the second argument of
     * verifyResultMessage.
     */
    final String account;

    SubmitCallback2(PhoneVerifyContent dialog, String account) {
        super();
        this.dialog = dialog;
        this.account = account;
    }

    /**
     * Same branching as onResult, with the result already typed as RewardResult.
     */
    private void handleResult(int code, RewardResult info) {
        this.dialog.submitButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                LoginSession.forceRefresh(this.dialog.getContext());
                if(info != null && info.isSuccess()) {
                    PhoneBindContent.openPhoneBind(this.account);
                    break;
                }

                if(info != null && info.isSuccess() && info.getMessage() != null && !info.getMessage().trim().equals("")) {
                    this.dialog.showAlertDialog(true, this.dialog.getContext().getString(StringRes.successTitle), info.getMessage());
                    break;
                }

                this.dialog.showAlertDialog(true, this.dialog.getContext().getString(StringRes.successTitle), this.dialog.getContext().getString(StringRes.verifyResultMessage, new Object[]{ImageLoader.getInstance().getAppName(), this.account}));
                break;
            }
            default: {
                if(info != null && info.getMessage() != null && !info.getMessage().trim().equals("")) {
                    this.dialog.showAlertDialog(false, this.dialog.getContext().getString(StringRes.failureTitle), info.getMessage());
                    break;
                }

                ToastUtil.show(this, this.dialog.getContext(), code);
                break;
            }
        }
    }

    @Override
    public final void onResult(int code, Object result) {
        // The cast runs for any code; a null result stays null and is checked for null in each
        // branch.
        RewardResult info = (RewardResult)result;
        this.dialog.submitButton.setEnabled(true);
        this.dialog.showLoading(false);
        switch(code) {
            case 0: {
                // The refresh runs for every code-0 result before any branch, so it happens even
                // when only an alert follows.
                LoginSession.forceRefresh(this.dialog.getContext());
                // A non-null, successful result goes straight to phone binding for the captured
                // account and shows no alert.
                if(info != null && info.isSuccess()) {
                    PhoneBindContent.openPhoneBind(this.account);
                    break;
                }

                if(info != null && info.isSuccess() && info.getMessage() != null && !info.getMessage().trim().equals("")) {
                    this.dialog.showAlertDialog(true, this.dialog.getContext().getString(StringRes.successTitle), info.getMessage());
                    break;
                }

                // Reached when the result is null or not successful: a success alert with
                // verifyResultMessage filled in with the app name and the account.
                this.dialog.showAlertDialog(true, this.dialog.getContext().getString(StringRes.successTitle), this.dialog.getContext().getString(StringRes.verifyResultMessage, new Object[]{ImageLoader.getInstance().getAppName(), this.account}));
                break;
            }
            default: {
                // A message that is null, empty or only whitespace is skipped; for example, "  "
                // trims to "" and falls through to the code toast.
                if(info != null && info.getMessage() != null && !info.getMessage().trim().equals("")) {
                    this.dialog.showAlertDialog(false, this.dialog.getContext().getString(StringRes.failureTitle), info.getMessage());
                    break;
                }

                ToastUtil.show(this, this.dialog.getContext(), code);
                break;
            }
        }
    }
}
