package com.nd.commplatform.request;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
    final PhoneBindContent2 dialog;

    ActionClickListener2(PhoneBindContent2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to resetSession on the owning bind content, which asks for a code.
        this.dialog.resetSession();
    }
}
