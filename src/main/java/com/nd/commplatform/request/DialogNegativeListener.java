package com.nd.commplatform.request;

import android.content.DialogInterface;

/**
 * Negative button listener for dialogs.
 * Performs no action.
 */
final class DialogNegativeListener implements DialogInterface.OnClickListener {
    /** The account bind content */
    final ThirdAccountBindContent content;

    DialogNegativeListener(ThirdAccountBindContent content) {
        this.content = content;
    }

    /**
     * Empty: this button starts no sync and leaves the loading state untouched.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // No action
    }
}
