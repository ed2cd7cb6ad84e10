/*
 * Reports the outcome of an input submission started by InputSubmitClickListener. On result 0 it
 * shows the saved toast, re-enables the type selector and refreshes the level selector; any other
 * code goes to ErrorHandler.showError.
 */
package com.nd.commplatform.internal.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.request.*;

/**
 * Callback listener for input submission result.
 */
final class InputCallbackListener extends NdCallbackListener {
    /** The outer submit click listener */
    final InputSubmitClickListener owner;
    /** The submit button to re-enable */
    final View button;

    InputCallbackListener(InputSubmitClickListener owner, View button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onResult(int result, Object data) {
        if (result == 0) {
            ErrorHandler.showToast(owner.content.getContext(), StringRes.SAVE_OK);
            owner.content.typeSelector.setEnabled(true);
            ThirdPartyBinder.refresh(owner.content.levelSelector);
        } else {
            ErrorHandler.showError(this, owner.content.getContext(), result);
        }
        // Runs on both outcomes, so the button disabled at click time is always re-enabled and
        // loading is cleared.
        button.setEnabled(true);
        owner.content.setLoading(false);
    }
}
