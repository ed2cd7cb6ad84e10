package com.nd.commplatform.internal.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.request.*;

/**
 * Callback listener for avatar icon results.
 * Applies the loaded icon bitmap to the avatar image view.
 */
public final class AvatarIconListener extends NdCallbackListener {
    /** The base user content hosting the avatar view */
    final BaseUserContent content;

    public AvatarIconListener(BaseUserContent content) {
        this.content = content;
    }

    private void applyIcon(NdIcon icon) {
        if (icon != null) {
            Bitmap bmp = icon.getBitmap();
            if (bmp != null) {
                content.avatarView.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public final void onResult(int result, Object data) {
        // The result code is ignored. A null icon or a null bitmap leaves the current avatar image
        // in place.
        NdIcon icon = (NdIcon) data;
        if (icon != null) {
            Bitmap bmp = icon.getBitmap();
            if (bmp != null) {
                content.avatarView.setImageBitmap(bmp);
            }
        }
    }
}
