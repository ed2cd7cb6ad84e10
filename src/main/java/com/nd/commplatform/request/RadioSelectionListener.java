/*
 * Switches MessageMainView between its two panels when the radio choice changes. The checked
 * button gets the selected tab text color and the other gets the normal one, then showListPanel or
 * showDetailPanel runs.
 */
package com.nd.commplatform.request;

import android.widget.RadioGroup;

final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {

    final   MessageMainView owner;

    RadioSelectionListener(MessageMainView mainView) {
        owner = mainView;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        // Both the id and isChecked must match, so a change that leaves neither radio checked does
        // nothing.
        if(i == owner.defaultRadio.getId() && owner.defaultRadio.isChecked()) {
            owner.defaultRadio.setTextColor(owner.getContext().getResources().getColor(ColorRes.tabTextSelected));
            owner.secondRadio.setTextColor(owner.getContext().getResources().getColor(ColorRes.tabTextNormal));
            owner.showListPanel();
        } else
        if(i == owner.secondRadio.getId() && owner.secondRadio.isChecked()) {
            owner.defaultRadio.setTextColor(owner.getContext().getResources().getColor(ColorRes.tabTextNormal));
            owner.secondRadio.setTextColor(owner.getContext().getResources().getColor(ColorRes.tabTextSelected));
            owner.showDetailPanel();
        }
    }
}
