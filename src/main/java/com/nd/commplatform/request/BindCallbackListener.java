package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;

/**
 * Callback listener for bind submission result.
 * Updates the photo display and refreshes account views on success.
 */
final class BindCallbackListener extends NdCallbackListener {
    /** The outer submit click listener */
    final BindSubmitClickListener owner;
    /** The submit button to re-enable */
    final View button;

    BindCallbackListener(BindSubmitClickListener owner, View button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onResult(int result, Object data) {
        // Loading ends for every result, and the button is re-enabled at the end in both branches.
        owner.content.showLoading(false);
        if (result == 0) {
            // With a photo set, the background and hint are hidden (8 is View.GONE), and the photo
            // and change text are shown (0 is View.VISIBLE).
            if (owner.content.photoData != null) {
                owner.content.photoArea.setBackgroundDrawable(null);
                owner.content.photoHintText.setVisibility(8);
                owner.content.photoView.setVisibility(0);
                owner.content.photoChangeText.setVisibility(0);
            }
            owner.content.refreshAccountViews();
        } else {
            ErrorHandler.showError(this, owner.content.getContext(), result);
        }
        button.setEnabled(true);
    }
}
