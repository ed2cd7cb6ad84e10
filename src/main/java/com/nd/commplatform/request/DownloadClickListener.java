/*
 * When its dialog button is pressed, starts a download of the new app version described by info.
 * It passes the download URL, change log, version name and support level along with the context,
 * then tells the callback code 0 with Integer 5.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdNewAppVersionInfo;

final class DownloadClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final SdkFacade owner;
    final NdNewAppVersionInfo info;
    final Context context;
    final NdCallbackListener callback;
    
    DownloadClickListener(SdkFacade facade, NdNewAppVersionInfo info1, Context context1, NdCallbackListener listener)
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
        // Sent once DownloadUtil.download returns; ExitDownloadClickListener makes the same call
        // but reports 6.
        callback.onResult(0, Integer.valueOf(5));
    }
}
