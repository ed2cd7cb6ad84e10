package com.nd.commplatform.request;

import android.view.View;

/**
 * The button over the friends' messages: writes a new message (page 112); the view is ignored.
 */
final class ViewRefreshClickListener implements View.OnClickListener {

    final   MessageMainView owner;

    ViewRefreshClickListener(MessageMainView mainView) {
        owner = mainView;
    }

    @Override
    public final void onClick(View view) {
        MessageInputPanel.open();
    }
}
