/*
 * Handles the reply of an icon lookup for IconManager. It builds an IconLoader2.Request that
 * identifies the icon. When a response exists, it either saves the icon or removes it and clears
 * its bitmap, depending on the local path. In every case it passes the request, code and response
 * to dispatchIcon.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconLoadCallback extends NdCallbackListener {
    final IconManager owner;
    private String iconName;
    private int iconType;

    public IconLoadCallback(IconManager iconManager, String name, int type) {
        this.owner = iconManager;
        this.iconName = name;
        this.iconType = type;
    }

    @Override
    public final void onResult(int code, Object data) {
        // Data may be null, and that case is handled next.
        NdIcon rsp = (NdIcon) data;
        // Prepare the request
        IconLoader2.Request request = null;
        // Without a response, the request is built from the name and type given to the
        // constructor.
        if (rsp == null) {
            // Icon not exist for the user
            request = new IconLoader2.Request();
            request.setUrl(iconName);
            request.setType(iconType);
        } else {
            // Icon exists for the user
            rsp.setVisible(false);

            // With a response, the request takes the URL and type reported by the response rather
            // than the constructor values.
            request = new IconLoader2.Request();
            request.setUrl(rsp.getUrl());
            request.setType(rsp.getType());
            // An all-f checksum marks an icon without image data
            if (!"ffffffffffffffffffffffffffffffff".equals(rsp.getLocalPath())) {
                owner.saveIcon(request, rsp);
            } else {
                owner.removeIcon(request);
                rsp.setBitmap((Bitmap) null);
            }
        }

        // Runs for both branches with the original code; rsp is still null in the first branch.
        owner.dispatchIcon(request, code, rsp);
    }

    /**
     * Repeats the same steps as onResult for a code and response passed in directly.
     */
    private void handleIcon(int code, NdIcon rsp) {
        // Prepare the request
        IconLoader2.Request request = null;
        if (rsp == null) {
            // Icon not exist for the user
            request = new IconLoader2.Request();
            request.setUrl(iconName);
            request.setType(iconType);
        } else {
            // Icon exists for the user
            rsp.setVisible(false);

            request = new IconLoader2.Request();
            request.setUrl(rsp.getUrl());
            request.setType(rsp.getType());
            if (!"ffffffffffffffffffffffffffffffff".equals(rsp.getLocalPath())) {
                owner.saveIcon(request, rsp);
            } else {
                owner.removeIcon(request);
                rsp.setBitmap((Bitmap) null);
            }
        }

        owner.dispatchIcon(request, code, rsp);
    }
}
