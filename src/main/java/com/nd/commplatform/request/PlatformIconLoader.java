/*
 * Shows a loaded icon in the ImageView it was built with. onResult casts the data to NdIcon and
 * sets the bitmap only when the code is 0 and both the icon and its bitmap are non-null. In every
 * other case the view keeps its current image.
 */
package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdThirdPartyPlatform;

final class PlatformIconLoader extends NdCallbackListener {
	
	final ThirdPartyPlatformContent owner;
	private ImageView imageView;
	private NdThirdPartyPlatform platform;
	
	public PlatformIconLoader(final ThirdPartyPlatformContent owner, ImageView imageView, NdThirdPartyPlatform platform) {
		this.owner = owner;
		this.imageView = imageView;		
		this.platform = platform;
	}	
	
	private void showIcon(int iRet, NdIcon ndIcon) {
		if(iRet == 0 && ndIcon != null && ndIcon.getBitmap() != null) {
			imageView.setImageBitmap(ndIcon.getBitmap());
		}		
	}
	
	@Override
	public final void onResult(int iRet, Object data) {
		// Null data passes the cast and is then skipped by showIcon.
		NdIcon ndIcon = (NdIcon)data;
		showIcon(iRet, ndIcon);
	}
}
