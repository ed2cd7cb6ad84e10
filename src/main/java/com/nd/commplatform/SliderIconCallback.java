/*
 * Handles one slider item's icon result: it unregisters the holder's callback, then shows the
 * bitmap only when the code is 0 and a bitmap exists.
 */
package com.nd.commplatform;

import android.graphics.Bitmap;

import com.nd.commplatform.entry.NdIcon;

final class SliderIconCallback extends NdCallbackListener {
    final SliderItemHolder holder;

    SliderIconCallback(SliderItemHolder this$0) {
        this.holder = this$0;
    }

    @Override
    public final void onResult(int resultCode, Object resultIcon) {
        Bitmap bitmap;
        this.holder.controller.callbacks.remove(this.holder.callback);
        // Unlike the flipper's icon callback, holder.callback is left unchanged here.
        if (resultCode != 0 || (bitmap = ((NdIcon) resultIcon).getBitmap()) == null) {
            return;
        }
        this.holder.image.setImageBitmap(bitmap);
    }
}
