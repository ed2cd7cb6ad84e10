/*
 * Forwards a click to the owning MessageInputPanel's send button by calling performClick, so the
 * send button's own click listener runs.
 */
package com.nd.commplatform.request;

import android.view.View;

final class PerformClickListener implements View.OnClickListener {

    final   MessageInputPanel owner;

    PerformClickListener(MessageInputPanel inputPanel) {
        owner = inputPanel;
    }

    @Override
    public final void onClick(View view) {
        owner.sendButton.performClick();
    }
}
