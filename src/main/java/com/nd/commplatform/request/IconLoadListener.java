/*
 * Turns an icon load result into a file path for the wrapped callback. A failed load, or a path
 * that cannot be resolved, becomes -2004 with null. With a bitmap, the path comes from
 * SdkFacade.findPortraitFile using the icon's URL, type and local path. Without one, it is looked
 * up by iconId through SdkFacade.getPortraitPath, but only when the local path equals the fixed
 * marker string. Nothing is sent once the callback is cancelled.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconLoadListener extends NdCallbackListener
{
    final SdkFacade owner;
    final NdCallbackListener callback;
    final Context context;
    final int iconId;

    IconLoadListener(SdkFacade facade, NdCallbackListener listener, Context context1, int i)
    {
        super();
        owner = facade;
        callback = listener;
        context = context1;
        iconId = i;
    }
    
    /**
     * Same logic as onResult, but takes the already-cast icon.
     */
    private void onIconResult(int i, NdIcon ndicon)
    {
        if(callback.isCancelled())
            return;
        if(i != 0)
        {
            callback.onResult(-2004, null);
            return;
        }
        String localPath = ndicon.getLocalPath();
        if(ndicon.getBitmap() == null)
        {
            if(localPath == null || !localPath.equals("ffffffffffffffffffffffffffffffff"))
            {
                callback.onResult(-2004, null);
                return;
            }
            String portraitPath = SdkFacade.getPortraitPath(context, iconId);
            if(portraitPath == null)
                callback.onResult(-2004, null);
            else
                callback.onResult(0, portraitPath);
        } else
        {
            String portraitFile = SdkFacade.findPortraitFile(ndicon.getUrl(), ndicon.getType(), localPath != null ? localPath : "");
            if(portraitFile == null)
                callback.onResult(-2004, null);
            else
                callback.onResult(0, portraitFile);
        }
    }

    @Override
    public final void onResult(int i, Object obj)
    {
        NdIcon ndicon = (NdIcon)obj;
        // Checked first, so a cancelled caller gets no callback at all, not even the error.
        if(callback.isCancelled())
            return;
        if(i != 0)
        {
            callback.onResult(-2004, null);
            return;
        }
        String localPath = ndicon.getLocalPath();
        if(ndicon.getBitmap() == null)
        {
            // Without a bitmap, a null local path or any value other than the marker string counts
            // as a failure.
            if(localPath == null || !localPath.equals("ffffffffffffffffffffffffffffffff"))
            {
                callback.onResult(-2004, null);
                return;
            }
            String portraitPath = SdkFacade.getPortraitPath(context, iconId);
            if(portraitPath == null)
                callback.onResult(-2004, null);
            else
                callback.onResult(0, portraitPath);
        } else
        {
            // A null local path is passed to the lookup as an empty string.
            String portraitFile = SdkFacade.findPortraitFile(ndicon.getUrl(), ndicon.getType(), localPath != null ? localPath : "");
            if(portraitFile == null)
                callback.onResult(-2004, null);
            else
                callback.onResult(0, portraitFile);
        }
    }
}
