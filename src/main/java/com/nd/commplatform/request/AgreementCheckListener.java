/*
 * Mirrors the agreement checkbox onto the owning register screen: it stores the checked state,
 * asks the screen to refresh, then shows or hides the register button.
 */
package com.nd.commplatform.request;

import android.widget.CompoundButton;

final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AccountRegisterContent owner;

    private AgreementCheckListener(AccountRegisterContent content) {
        super();
        this.owner = content;
    }

    AgreementCheckListener(AccountRegisterContent content, byte marker) {
        this(content);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton,
            boolean checked) {
        owner.agreementChecked = checked;
        owner.refreshViews();
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden button still keeps its layout
        // space.
        owner.findViewById(Res.id.registerButton).setVisibility(checked ? 0 : 4);
    }
}
