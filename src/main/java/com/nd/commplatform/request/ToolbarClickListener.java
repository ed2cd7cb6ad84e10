/*
 * Handles clicks for ThirdAccountBindContent. A click on the photo menu view hides that menu. The
 * load-state and fetch-accounts buttons each post their deferred task with a 50 ms delay, and the
 * cancel button hides the photo menu and drops the pending photo.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {

    final ThirdAccountBindContent owner;

    private ToolbarClickListener(ThirdAccountBindContent x) {
        owner = x;
    }

    ToolbarClickListener(ThirdAccountBindContent x, byte b) {
        this(x);
    }

    @Override
    public final void onClick(View view) {
        // This check is separate from the id dispatch below, so after hiding the menu the same
        // view's id is still matched against the buttons.
        if (view == owner.photoMenu) {
            ThirdAccountBindContent.hidePhotoMenu(owner);
        }
        int i = view.getId();
        if (i == IdRes.loadStateButton) {
            // The task runs at least 50 ms later on the owner's message queue, not inside this
            // click handler.
            owner.postDelayed(new DelayedRefreshTask2(this), 50L);
        } else if (i == IdRes.fetchAccountsButton) {
            owner.postDelayed(new DelayedReloadTask(this), 50L);
        } else if (i == IdRes.cancelButton) {
            // Clearing photoBitmap and photoData drops the pending photo.
            owner.photoMenu.setVisibility(View.GONE);
            owner.photoBitmap = null;
            owner.photoData = null;
            return;
        }
    }
}
