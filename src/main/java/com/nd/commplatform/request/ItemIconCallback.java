/*
 * Shows a loaded icon in one ImageView for one item of a FangleItemImageAdapter and keeps that
 * item's stored path current. When the NdIcon has a bitmap it is displayed first. If the icon's
 * local path is non-null and differs from the item's tag, the tag is replaced and the item is
 * written back through the model.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ItemIconCallback extends NdCallbackListener {
    
    private void applyIcon(NdIcon data){
        if(null != data){
            Bitmap iconBitmap = data.getBitmap();
            if(null != iconBitmap){
                imageView.setImageBitmap(iconBitmap);
                //若图片地址发生变化，则再次存储图片地址
                String imagePath = data.getLocalPath();
                
                if(imagePath != null){
                    // The index is used without a bounds check, so it must still be valid in
                    // owner.items when the callback runs. A null tag counts as changed, because
                    // equals is called on the non-null path.
                    if(!imagePath.equals(owner.items[index].tag)){
                        owner.items[index].tag = data.getLocalPath();
                        owner.model.updateItem(owner.items[index]);
                    }
                    
                }
            }
        }
    }
    
    
    // ------------------------------------------------
	// CTOR
	// ------------------------------------------------
	ItemIconCallback(FangleItemImageAdapter owner, ImageView imageView, int index) {
		super();
		this.owner = owner;
		this.imageView = imageView;
		this.index = index;
	}

	@Override
	public final void onResult(int result, Object response) {
	    applyIcon((NdIcon) response);
	}
	
	final FangleItemImageAdapter owner;
	final ImageView	imageView;  
	final int  index;
}
