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
            // With a photo set, the background and hint are hidden, and the photo and change text
            // are shown.
            if (owner.content.photoData != null) {
                owner.content.photoArea.setBackgroundDrawable(null);
                owner.content.photoHintText.setVisibility(View.GONE);
                owner.content.photoView.setVisibility(View.VISIBLE);
                owner.content.photoChangeText.setVisibility(View.VISIBLE);
            }
            owner.content.refreshAccountViews();
        } else {
            ErrorHandler.showError(this, owner.content.getContext(), result);
        }
        button.setEnabled(true);
    }
}
