package com.nd.commplatform.request;

import android.view.View;

final class ActionClickListenerB implements View.OnClickListener {
    final PhoneBindContent2 dialog;

    ActionClickListenerB(PhoneBindContent2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Delegates to submitCode on the owning bind content.
        this.dialog.submitCode();
    }
}
