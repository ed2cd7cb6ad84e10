/*
 * Starts the same download as DownloadClickListener from the version info and context when its
 * button is pressed. It then reports code 0 with Integer 6 instead of 5, so the callback can tell
 * which dialog started it.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class ExitDownloadClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final SdkFacade owner;
    final NdNewAppVersionInfo info;
    final Context context;
    final NdCallbackListener callback;
    
    ExitDownloadClickListener(SdkFacade facade, NdNewAppVersionInfo info1, Context context1, NdCallbackListener listener)
    {
        super();
        owner = facade;
        info = info1;
        context = context1;
        callback = listener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        DownloadUtil.download(info.getDownloadUrl(), info.getChangeLog(), info.getVersionName(), info.getSupportLevel(), context);
        callback.onResult(0, Integer.valueOf(6));
    }
}
