/*
 * Takes a fetched account name: it hides loading and, when ret is 0, records the name as the
 * shared lastAccount and fills the account field only if it is still empty, so typed input
 * survives. applyResult does the same with an already-cast name.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class TextFetchCallback extends NdCallbackListener {
    final AccountRegisterContent owner;

    TextFetchCallback(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    private void applyResult(final int ret, final String name) {
        owner.showLoading(false);
        if (ret == 0) {
            AccountRegisterContent.lastAccount = name;
            if (owner.accountEdit.getText().toString().length() == 0)
                owner.accountEdit.setText(name);
        }
    }

    @Override
    public final void onResult(final int ret, final Object data) {
        // data must be a String or null, or this cast throws ClassCastException.
        final String name = (String) data;
        owner.showLoading(false);
        if (ret == 0) {
            AccountRegisterContent.lastAccount = name;
            if (owner.accountEdit.getText().toString().length() == 0)
                owner.accountEdit.setText(name);
        }
    }
}
