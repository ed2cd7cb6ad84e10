/*
 * Receives a new-version lookup result and decides how to continue. A failed lookup or a null info
 * reports the code to the callback with Integer 4. When the info has a package name, that text is
 * shown as HTML in an alert dialog. The dialog's confirm button and cancel handler both call
 * SdkFacade.access$4400. Without a package name, that call is made at once and no dialog is shown.
 */
package com.nd.commplatform.request;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateDialogListener extends NdCallbackListener
{
    final SdkFacade owner;
    final Context context;
    final NdCallbackListener callback;
    
    UpdateDialogListener(SdkFacade facade, Context context, NdCallbackListener listener)
    {
        super();
        owner = facade;
        this.context = context;
        callback = listener;
    }
    
    /**
     * Same logic as onResult, but takes the already-cast info.
     */
    private void showUpdateDialog(int code, NdNewAppVersionInfo info)
    {
        if (code == 0 && info != null)
        {
            if (info.getPackageName() != null)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(StringRes.updateTitle);
                builder.setMessage(Html.fromHtml(info.getPackageName()));
                builder.setPositiveButton(StringRes.updateConfirm, new UpdateConfirmClickListener(this, info));
                builder.setOnCancelListener(new UpdateCancelListener(this, info));
                AlertDialog alertdialog = builder.show();
                alertdialog.setCanceledOnTouchOutside(false);
            } else
            {
                SdkFacade.access$4400(owner, info, context, callback);
                return;
            }
        } else
        {
            callback.onResult(code, Integer.valueOf(4));
            return;
        }
    }
    
    @Override
    public final void onResult(int code, Object obj)
    {
        NdNewAppVersionInfo info = (NdNewAppVersionInfo) obj;
        if (code == 0 && info != null)
        {
            if (info.getPackageName() != null)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(StringRes.updateTitle);
                // Html.fromHtml renders any markup in the package name text as styled text in the
                // message.
                builder.setMessage(Html.fromHtml(info.getPackageName()));
                // The child listeners keep this instance and read its owner, context and callback
                // when the dialog is closed.
                builder.setPositiveButton(StringRes.updateConfirm, new UpdateConfirmClickListener(this, info));
                builder.setOnCancelListener(new UpdateCancelListener(this, info));
                AlertDialog alertdialog = builder.show();
                // Touching outside cannot close the dialog, so it ends only through the confirm
                // button or a cancel such as the back key. Both of these continue the flow.
                alertdialog.setCanceledOnTouchOutside(false);
            } else
            {
                SdkFacade.access$4400(owner, info, context, callback);
                return;
            }
        } else
        {
            // The code is passed through as is, so code 0 with a null info reaches the callback as
            // 0 with 4.
            callback.onResult(code, Integer.valueOf(4));
            return;
        }
    }
}
