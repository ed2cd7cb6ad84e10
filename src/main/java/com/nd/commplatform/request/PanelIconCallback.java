/*
 * Draws a downloaded icon into an IconPanel. onResult shows the bitmap in the holder's icon view
 * and, when the panel has an entry, records the icon's local path on that entry's icon item.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class PanelIconCallback extends NdCallbackListener {

    final   IconPanel owner;

    PanelIconCallback(IconPanel iconPanel) {
        owner = iconPanel;
    }

    private void showBitmap(NdIcon ndicon) {
        if(ndicon != null) {
            Bitmap bitmap = ndicon.getBitmap();
            if(bitmap != null) {
                if(owner.entry != null)
                   owner.entry.getIconItem().setIconPath(ndicon.getLocalPath());
                owner.holder.iconView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onResult(int i, Object obj) {
        NdIcon ndIcon = (NdIcon) obj;
        if(ndIcon != null) {
            Bitmap bitmap = ndIcon.getBitmap();
            if(bitmap != null) {
                // A panel with no entry still gets the image and only the path is skipped; the
                // result code is never read.
                if(owner.entry != null)
                    owner.entry.getIconItem().setIconPath(ndIcon.getLocalPath());
                owner.holder.iconView.setImageBitmap(bitmap);
            }
        }
    }
}
