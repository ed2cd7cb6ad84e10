/*
 * Cancel handler for the update dialog. It calls SdkFacade.access$4400 with the parent listener's
 * facade, context and callback plus the version info, the same call the confirm button makes, so
 * cancelling and confirming continue the same way.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateCancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final UpdateDialogListener parent;
    final NdNewAppVersionInfo info;
    
    UpdateCancelListener(UpdateDialogListener dialogListener, NdNewAppVersionInfo info1)
    {
        super();
        parent = dialogListener;
        info = info1;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        SdkFacade.access$4400(parent.owner, info, parent.context, parent.callback);
    }
}
