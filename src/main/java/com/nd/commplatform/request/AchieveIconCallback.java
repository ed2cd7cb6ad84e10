/*
 * Shows a downloaded achievement icon in its AchievePanel. When the icon result arrives, onResult
 * records the icon's local path on the panel's icon item and draws the bitmap. The bitmap is first
 * turned gray by BitmapUtil.toGray unless the panel's NdAppAchieveInfo is unlocked or absent. A
 * null icon, or one with no bitmap, leaves the view as it was.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdAppAchieveInfo;
import com.nd.commplatform.entry.NdIcon;

final class AchieveIconCallback extends NdCallbackListener {

    final   AchievePanel owner;

    AchieveIconCallback(AchievePanel achievePanel) {
        owner = achievePanel;
    }

    private void showBitmap(NdIcon ndicon) {
        if(ndicon != null) {
            Bitmap bitmap = ndicon.getBitmap();
            if(bitmap != null) {
                owner.iconItem.setIconPath(ndicon.getLocalPath());
                NdAppAchieveInfo ndappachieveinfo = (NdAppAchieveInfo)owner.getData();
                // achievements not yet unlocked are shown grayed out
                if(ndappachieveinfo == null || ndappachieveinfo.isUnlocked())
                    owner.holder.iconView.setImageBitmap(bitmap);
                else
                    owner.holder.iconView.setImageBitmap(BitmapUtil.toGray(bitmap));
            }
        }
    }

    @Override
    public final void onResult(int i, Object obj) {
    	// The result code i is not checked; only a non-null icon carrying a bitmap changes the
    	// item path or the image.
    	NdIcon ndIcon = (NdIcon) obj;
        if(ndIcon != null) {
            Bitmap bitmap = ndIcon.getBitmap();
            if(bitmap != null) {
                owner.iconItem.setIconPath(ndIcon.getLocalPath());
                NdAppAchieveInfo ndappachieveinfo = (NdAppAchieveInfo)owner.getData();
                if(ndappachieveinfo == null || ndappachieveinfo.isUnlocked())
                    owner.holder.iconView.setImageBitmap(bitmap);
                else
                    owner.holder.iconView.setImageBitmap(BitmapUtil.toGray(bitmap));
            }
        }
    }
}
