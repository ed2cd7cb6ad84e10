/*
 * Web chrome behaviour for the third-party login page. It toggles the owner's progress bar from
 * load progress and calls ActivityLauncher.launch with null when the page closes its window.
 * JavaScript alert and confirm messages appear in native AlertDialogs that cannot be cancelled and
 * ignore outside touches, so only a button settles the JsResult.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DialogWebChromeClient2 extends WebChromeClient {
    final ThirdPartyLoginContent owner;

    private DialogWebChromeClient2(ThirdPartyLoginContent owner2) {
        this.owner=owner2;
    }

    /**
     * Ignores the byte argument and only forwards to the private constructor.
     */
    DialogWebChromeClient2(ThirdPartyLoginContent owner2, byte b) {
        this(owner2);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Hides the bar at 100 or when progress is out of range; for example, 45 shows it and 100
        // hides it.
        if (newProgress < 0 || newProgress >= 100) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCloseWindow(WebView window) {
        ActivityLauncher.launch( null);
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(owner.getContext()).setMessage(message).setPositiveButton(17039370, new ConfirmClickListener(this,result)).setCancelable(false).show().setCanceledOnTouchOutside(false);
        // Returning true tells WebView the dialog is handled here, so it shows none of its own.
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder dialog=new AlertDialog.Builder(owner.getContext());
        dialog.setMessage(message);
        dialog.setPositiveButton(17039370,new ConfirmClickListenerB(this,result));
        // The neutral button cancels the result, so confirm() in the page returns false.
        dialog.setNeutralButton(17039360,new CancelDialogClickListener(this,result));
        dialog.setCancelable(false);
        dialog.show().setCanceledOnTouchOutside(false);
        return true;
    }
}
