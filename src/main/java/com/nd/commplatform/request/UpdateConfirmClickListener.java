/*
 * Confirm button handler for the update dialog. Whatever button index it gets, it calls
 * SdkFacade.access$4400 with the version info and the parent listener's facade, context and
 * callback, exactly as the cancel handler does.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class UpdateConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final UpdateDialogListener parent;
    final NdNewAppVersionInfo info;
    
    UpdateConfirmClickListener(UpdateDialogListener dialogListener, NdNewAppVersionInfo info1)
    {
        super();
        parent = dialogListener;
        info = info1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        SdkFacade.access$4400(parent.owner, info, parent.context, parent.callback);
    }
}
