/*
 * Draws a downloaded avatar into its AvatarPanel: onResult stores the icon's local path on the
 * panel's item and sets the bitmap on the holder's icon view.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class AvatarIconCallback extends NdCallbackListener {

    final   AvatarPanel owner;

    AvatarIconCallback(AvatarPanel avatarPanel) {
        owner = avatarPanel;
    }

    private void showBitmap(NdIcon ndicon) {
        if(ndicon != null) {
            Bitmap bitmap = ndicon.getBitmap();
            if(bitmap != null) {
                owner.item.setIconPath(ndicon.getLocalPath());
                owner.holder.iconView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onResult(int i, Object obj) {
    	NdIcon ndIcon = (NdIcon) obj;
        // The result code is ignored; a null icon or a missing bitmap leaves both the item path
        // and the image unchanged.
        if(ndIcon != null) {
            Bitmap bitmap = ndIcon.getBitmap();
            if(bitmap != null) {
                owner.item.setIconPath(ndIcon.getLocalPath());
                owner.holder.iconView.setImageBitmap(bitmap);
            }
        }
    }
}
