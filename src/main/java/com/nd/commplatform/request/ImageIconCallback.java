/*
 * Applies a loaded icon to a FangleExtItemPresenter. An NdIcon response with a bitmap has its
 * local path saved on the owner's model, and the bitmap is shown in the avatar view.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ImageIconCallback extends NdCallbackListener {
    private void applyIcon(NdIcon data){
        if(null != data){
            Bitmap iconBitmap = data.getBitmap();
            if(null != iconBitmap){
                //缓存图片本地地址
                owner.model.setIconPath(data.getLocalPath());
                owner.view.avatarView.setImageBitmap(iconBitmap);
            }
        }
    }
    
    // ------------------------------------------------
    // CTOR
    // ------------------------------------------------
    ImageIconCallback(FangleExtItemPresenter owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onResult(int result, Object response) {
        // The result code is not checked; only a null response or a missing bitmap prevents the
        // update.
        applyIcon((NdIcon) response);
    }

    final FangleExtItemPresenter owner;
}
