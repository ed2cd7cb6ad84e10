/*
 * Icon callback for one PromotionItemHolder. On code 0 it casts the result to NdIcon and, if the
 * icon has a bitmap, shows it in the holder's iconView; other codes and a null bitmap leave the
 * current image.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback3 extends NdCallbackListener {
    final PromotionItemHolder holder;

    IconCallback3(PromotionItemHolder holder) {
        super();
        this.holder = holder;
    }

    /**
     * Same steps as onResult, but the icon arrives already typed.
     */
    private void handleResult(int code, NdIcon icon) {
        if(code == 0) {
            Bitmap bitmap = icon.getBitmap();
            if(bitmap != null) {
                this.holder.iconView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public final void onResult(int code, Object result) {
        NdIcon icon = (NdIcon)result;
        if(code == 0) {
            Bitmap bitmap = icon.getBitmap();
            if(bitmap != null) {
                this.holder.iconView.setImageBitmap(bitmap);
            }
        }
    }
}
