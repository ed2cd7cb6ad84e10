/*
 * Handles a nickname lookup for the login page. It clears loading, and on code 0 stores the name
 * in LoginPage.lastAccountName and fills the name field only when that field is empty. Other codes
 * show an error toast.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class NicknameLoadCallback extends NdCallbackListener {

    final LoginPage page;

    NicknameLoadCallback(LoginPage x) {
        super();
        page = x;
    }

    private void onNicknameLoaded(int k, String s) {
        page.setLoading(false);
        if (k == 0) {
            LoginPage.lastAccountName = s;
            if (page.nameInput.getText().toString().length() == 0) {
                page.nameInput.setText(s);
                return;
            }
        } else {
            ToastUtil.showError(this, page.getContext(), k);
            return;
        }
    }

    @Override
    public final void onResult(int k, Object obj) {
        String s = (String) obj;
        page.setLoading(false);
        if (k == 0) {
            LoginPage.lastAccountName = s;
            // Text the user has already typed is never overwritten, but lastAccountName is updated
            // either way.
            if (page.nameInput.getText().toString().length() == 0) {
                page.nameInput.setText(s);
                return;
            }
        } else {
            ToastUtil.showError(this, page.getContext(), k);
            return;
        }
    }
}
