package com.nd.commplatform.request;

import android.view.View;

/**
 * Forwards any click to MessageMainView.access$4100; the view is ignored.
 */
final class ViewRefreshClickListener implements View.OnClickListener {

    final   MessageMainView owner;

    ViewRefreshClickListener(MessageMainView mainView) {
        owner = mainView;
    }

    @Override
    public final void onClick(View view) {
        owner.selectDefaultRadio();
    }
}
