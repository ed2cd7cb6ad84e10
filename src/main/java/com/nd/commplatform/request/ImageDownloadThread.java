package com.nd.commplatform.request;

import android.graphics.drawable.Drawable;
import android.os.Message;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Loads one image off the UI thread, using the shared cache first, and ends by posting a result
 * message unless the load was cancelled.
 */
final class ImageDownloadThread extends Thread {
	final ImageUrlLoader owner;

	final String url;
	
	ImageDownloadThread(ImageUrlLoader owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}
	
    @Override
	public final void run() {
		Message msg = owner.handler.obtainMessage();
		try {
			Drawable drawable = ImageUrlLoader.getCachedDrawable(url);
			if (drawable == null) {
				// A downloaded image is put into the cache, so later loads of the same URL skip
				// the network.
				drawable = ImageUrlLoader.downloadDrawable(url);
				ImageUrlLoader.cacheDrawable(url, drawable);
			}
			msg.what = 0;
			msg.obj = drawable;
		} catch (MalformedURLException ex) {
			msg.what = 1;
		} catch (IOException ex) {
			msg.what = 1;
		}
		// A load that a newer one cancelled posts nothing, so its image never replaces the newer.
		synchronized (owner) {
			if (!isInterrupted()) {
				owner.handler.sendMessage(msg);
			}
		}
	}
}
