/*
 * Dialog button listener that captures a DialogHelper with a title, message, button text and
 * result code. On any click it passes them unchanged to DialogHelper.access$4200, ignoring which
 * button was pressed and which dialog it came from.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final String buttonText;
    final int code;
    final DialogHelper owner;
    final String title;
    final String message;

    /**
     * The cancelText argument is stored as buttonText.
     */
    ConfirmDialogListener(DialogHelper dialogHelper, String title2, String continueMessage, String cancelText, int resultCode) {
        this.owner = dialogHelper;
        this.title = title2;
        this.message = continueMessage;
        this.buttonText = cancelText;
        this.code = resultCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // invoke with parameters captured earlier
        DialogHelper.access$4200(owner, title, message, buttonText, code);
    }
}
