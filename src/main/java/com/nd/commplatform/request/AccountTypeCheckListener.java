/*
 * Reacts to one account-type checkbox changing by adding or removing that type's integer id in the
 * owner's selection list, then asks the owner to re-check its submit state.
 */
package com.nd.commplatform.request;

import android.widget.CompoundButton;

import com.nd.commplatform.entry.NdThirdAccountTypeInfo;

/**
 * Keeps owner.selectedAccountIds in step with one account type's checkbox.
 */
final class AccountTypeCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final NdThirdAccountTypeInfo info;
    final ThirdAccountBindContent owner;

    AccountTypeCheckListener(ThirdAccountBindContent x, NdThirdAccountTypeInfo y) {
        owner = x;
        info = y;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            owner.selectedAccountIds.add(Integer.valueOf(info.getType()));
        } else {
            // drop every occurrence of this type
            while (owner.selectedAccountIds.remove(Integer.valueOf(info.getType()))) {
                ;
            }
        }
        // Runs after either branch, so the submit control reflects the list as it was just
        // changed.
        owner.updateSubmitState();
        return;
    }
}
