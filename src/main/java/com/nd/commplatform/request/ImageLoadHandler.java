/*
 * Applies image-load results for an ImageUrlLoader on the thread whose Looper was current when the
 * handler was created. Message 0 resets the loader's state to 0 and shows the drawable if it is
 * non-null. Any other code logs the failed URL when one is set.
 */
package com.nd.commplatform.request;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ImageLoadHandler extends Handler {
    ImageLoadHandler(ImageUrlLoader owner) {
		super();
		this.owner = owner;
	}
	
	final ImageUrlLoader owner;

	@Override
	public final void handleMessage(Message message) {

		switch (message.what) {
		case 0:
			owner.state = 0;
			Drawable drawable = (Drawable) message.obj;
			if (drawable != null) {
				owner.imageView.setImageDrawable(drawable);			
			}
			break;
		default:
			if(owner.url != null ){
				Log.d("LoadImageUrlHelper", "Load Fail:" + owner.url);
			}
			break;
		}
	}
}
