/*
 * Handles one flipper item's icon result: it unregisters the holder's callback, sets the bitmap on
 * success and then clears holder.callback on every path.
 */
package com.nd.commplatform;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class PromotionIconCallback extends NdCallbackListener {
    final FlipperItemHolder holder;

    PromotionIconCallback(FlipperItemHolder this$0) {
        this.holder = this$0;
    }

    @Override
    public final void onResult(int resultCode, Object resultIcon) {
        Bitmap bitmap;
        // This runs before the result check, so failed loads are also removed from the
        // controller's list.
        this.holder.controller.callbacks.remove(this.holder.callback);
        if (resultCode == 0 && (bitmap = ((NdIcon) resultIcon).getBitmap()) != null) {
            this.holder.image.setImageBitmap(bitmap);
        }
        this.holder.callback = null;
    }
}
