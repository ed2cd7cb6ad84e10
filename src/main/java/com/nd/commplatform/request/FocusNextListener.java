/*
 * On any editor action, it moves focus to the owner's confirmEdit field and returns true, so the
 * action counts as handled and the default behaviour is skipped.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

final class FocusNextListener implements TextView.OnEditorActionListener {
    final AccountRegisterContent owner;

    FocusNextListener(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        owner.confirmEdit.requestFocus();
        return true;
    }
}
