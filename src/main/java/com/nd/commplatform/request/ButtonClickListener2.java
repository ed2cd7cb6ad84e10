package com.nd.commplatform.request;

import android.view.View;

final class ButtonClickListener2 implements View.OnClickListener {
    final PasswordResetContent dialog;

    ButtonClickListener2(PasswordResetContent dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to submitPassword on the owning reset content; the view is ignored.
        this.dialog.submitPassword();
    }
}
