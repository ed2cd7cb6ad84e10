/*
 * Any editor action, such as the keyboard's done key, submits the registration form; returning
 * true marks the action as handled, so nothing else runs for it.
 */
package com.nd.commplatform.request;

import android.view.KeyEvent;
import android.widget.TextView;

final class SubmitListener implements TextView.OnEditorActionListener {
    final AccountRegisterContent owner;

    SubmitListener(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        owner.submitRegistration();
        return true;
    }
}
