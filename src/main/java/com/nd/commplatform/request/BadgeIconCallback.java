/*
 * Applies a loaded icon to a FangleItemPresenter. When the response is an NdIcon with a bitmap,
 * the icon's local path is saved on the model and the bitmap is shown in the avatar view.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class BadgeIconCallback extends NdCallbackListener {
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
	BadgeIconCallback(FangleItemPresenter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onResult(int result, Object response) {
	    // The result code is ignored; a null response or an icon without a bitmap leaves the model
	    // and view unchanged.
	    applyIcon((NdIcon) response);
	}
		
	final FangleItemPresenter owner;
}
