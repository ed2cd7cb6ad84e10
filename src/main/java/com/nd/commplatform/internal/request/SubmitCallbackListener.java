/*
 * Finishes a group submission started by SubmitClickListener. On result 0 it shows the saved
 * toast, marks every item in the content's list as checked and calls
 * ActivityLauncher.launch(null); other codes go to ErrorHandler.showError.
 */
package com.nd.commplatform.internal.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;

import java.util.List;
import com.nd.commplatform.request.*;

/**
 * Callback listener for the submit result.
 */
final class SubmitCallbackListener extends NdCallbackListener {
    /** The outer submit click listener */
    final SubmitClickListener owner;
    /** The submit button to re-enable */
    final View button;

    SubmitCallbackListener(SubmitClickListener owner, View button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onResult(int result, Object data) {
        owner.content.setProgressVisibility(0);
        if (result == 0) {
            ErrorHandler.showToast(owner.content.getContext(), StringRes.GROUP_SAVED);
            for (GroupItem item : (List<GroupItem>) owner.content.items) {
                item.setChecked(true);
            }
            ActivityLauncher.launch(null);
        } else {
            ErrorHandler.showError(this, owner.content.getContext(), result);
        }
        // Both branches end here, undoing the disabled button and loading state set when the click
        // started the submission.
        button.setEnabled(true);
        owner.content.setLoading(false);
    }
}
