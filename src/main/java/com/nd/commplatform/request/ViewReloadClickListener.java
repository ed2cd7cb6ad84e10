/*
 * Each click calls handleModeSwitch on the owning MessageMainView; the clicked view is ignored.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ViewReloadClickListener implements View.OnClickListener {

    final   MessageMainView owner;

    ViewReloadClickListener(MessageMainView mainView) {
        owner = mainView;
    }

    @Override
    public final void onClick(View view) {
        owner.handleModeSwitch();
    }
}
