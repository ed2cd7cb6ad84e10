/*
 * Dialog click listener that keeps its DialogHelper owner; its onClick body is empty, so a click
 * runs no code here.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final DialogHelper owner;

    DismissDialogListener(DialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
