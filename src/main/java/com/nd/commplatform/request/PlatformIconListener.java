package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

/**
 * Callback listener for loading a third-party platform icon.
 * Sets the bitmap on the associated image view.
 */
final class PlatformIconListener extends NdCallbackListener {
    /** The account bind content */
    final ThirdAccountBindContent content;
    /** The image view receiving the icon */
    final ImageView imageView;

    PlatformIconListener(ThirdAccountBindContent content, ImageView iconView) {
        this.content = content;
        this.imageView = iconView;
    }

    private void deliverIcon(int result, NdIcon icon) {
        if (result == 0) {
            imageView.setImageBitmap(icon.getBitmap());
        }
    }

    @Override
    public final void onResult(int result, Object data) {
        NdIcon icon = (NdIcon) data;
        // Only success updates the view, and then data must be a non-null NdIcon. Its bitmap is
        // passed as is, null included.
        if (result == 0) {
            imageView.setImageBitmap(icon.getBitmap());
        }
    }
}
