/*
 * Shows a loaded icon in one ImageView for one item of a FangleExtImageAdapter. When the NdIcon
 * has a bitmap it is displayed first. If the local path is non-null and differs from the item's
 * tag, the tag is updated and the item is saved through the model.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ListIconCallback extends NdCallbackListener {
    
    private void applyIcon(NdIcon data){
        if(null != data){
            Bitmap iconBitmap = data.getBitmap();
            if(null != iconBitmap){
                imageView.setImageBitmap(iconBitmap);
                //若图片地址发生变化，则再次存储图片地址
                String imagePath = data.getLocalPath();
                
                // The stored path is updated only while index is below items.length, so a shorter
                // list still shows the bitmap but skips the model write. Example: index 4 with 4
                // items shows the icon and stops here.
                if(imagePath != null && index < owner.items.length){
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
	ListIconCallback(FangleExtImageAdapter owner, ImageView imageView, int index) {
		super();
		this.owner = owner;
		this.imageView = imageView;
		this.index = index;
	}

	@Override
	public final void onResult(int result, Object response) {
	    applyIcon((NdIcon) response);
	}
	
	final FangleExtImageAdapter owner;
	final ImageView	imageView;  
	final int  index;
}
