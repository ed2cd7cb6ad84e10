/*
 * Bridges the panel's WebView to native UI. JavaScript alert and confirm calls become AlertDialogs
 * built on the panel's context, and their click listeners settle the pending JsResult. Page-load
 * progress shows or hides the panel's progressBar. A window-close request from the page calls
 * ActivityLauncher.launch(null). Every callback reaches the panel through the host field, so the
 * panel's progressBar must be set before progress events arrive.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DialogWebChromeClient extends WebChromeClient {
    
    /**
     * Panel whose context builds the dialogs and whose progressBar tracks loading.
     */
    final ThirdPartyLoginPanel host;
    
    private DialogWebChromeClient(ThirdPartyLoginPanel panel) {
        this.host = panel;
    }
    
    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    DialogWebChromeClient(ThirdPartyLoginPanel panel, byte b) {
        this(panel);
    }
    
    @Override
    public final void onCloseWindow(WebView wv) {
        ActivityLauncher.launch(null);
    }
    
    @Override
    public final boolean onJsAlert(WebView view,
            String url,
            String message,
            JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
        // The dialog has only an OK button and setCancelable(false) blocks Back, so the page's
        // alert() stays blocked until OK confirms the result.
        DialogInterface.OnClickListener listener = new JsAlertOkListener2(this, jsResult);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setCancelable(false)
                .create()
                .show();
        
        // Returning true tells the WebView the alert is handled here, so it shows no dialog of its
        // own.
        return true;
    }
    
    @Override
    public final boolean onJsConfirm(WebView view,
            String url,
            String message,
            JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
        DialogInterface.OnClickListener okListener = new JsConfirmOkListener2(this, jsResult);
        DialogInterface.OnClickListener cancelListener = new JsConfirmCancelListener2(this, jsResult);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, okListener);
        // Cancel sits on the neutral button but still cancels the JsResult, so the script's
        // confirm() returns false.
        builder.setNeutralButton(android.R.string.cancel, cancelListener);
        builder.setCancelable(false);
        AlertDialog dlg = builder.show();
        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog, so one of them settles the JsResult.
        dlg.setCanceledOnTouchOutside(false);
        
        return true;
    }
    
    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Progress 0 to 99 shows the bar; 100 or any value outside that range hides it.
        if (progress >= 0 && progress < 100) {
            host.progressBar.setVisibility(View.VISIBLE);
        }
        else {
            host.progressBar.setVisibility(View.GONE);
        }
    }
}
