/*
 * Receives an asynchronous icon result and, when the status code is 0, puts the icon's bitmap into
 * the image view given at construction; any other code leaves the view unchanged.
 */
package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconLoadCallback2 extends NdCallbackListener {

    final ThirdAccountBindContent owner;
    final ImageView imageView;

    IconLoadCallback2(ThirdAccountBindContent x, ImageView imageview) {
        super();
        owner = x;
        imageView = imageview;
    }

    /**
     * Applies the same rule as onResult, taking arguments that are already typed.
     */
    private void onIconLoaded(int i, NdIcon ndicon) {
        if (i == 0) {
            imageView.setImageBitmap(ndicon.getBitmap());
        }
    }

    @Override
    public final void onResult(int k, Object obj) {
        NdIcon ndicon = (NdIcon) obj;
        if (k == 0) {
            imageView.setImageBitmap(ndicon.getBitmap());
        }
    }
}
