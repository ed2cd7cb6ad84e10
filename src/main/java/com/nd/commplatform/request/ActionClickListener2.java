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
        // Delegates to cancelRequest on the owning bind content.
        PhoneBindContent2.cancelRequest(this.dialog);
    }
}
