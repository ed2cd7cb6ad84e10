/*
 * Downloads one image URL into a single ImageView on a background ImageDownloadThread, with an
 * ImageLoadHandler bound to this instance. loadImage cancels any running download and shows the
 * default icon before starting a new one. clear cancels and resets the same way without starting
 * anything. A static cache maps keys to drawables under a class-wide lock.
 */
package com.nd.commplatform.request;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.WeakHashMap;

class ImageUrlLoader {
    private static final String TAG = "LoadImageUrlHelper";
    
    Handler handler;
    
    ImageView imageView;
    String url;
    private static final int MSG_LOADED = 0;
    private static final int MSG_FAILED = 1;
    
    /**
     * The message codes double as load states; the state starts as failed, so the first loadImage
     * with a URL starts a download.
     */
    int state = MSG_FAILED;
    
    private static WeakHashMap cache = new WeakHashMap();
    
    private Thread loadThread;
    
    static synchronized Drawable getCachedDrawable(String key) {
        return (Drawable)cache.get(key);
    }
    
    static synchronized void cacheDrawable(String key, Drawable d) {
        // Stores the entry under a new String copy of the key; lookups still match by string
        // equality.
        key = new String(key);
        cache.put(key, d);
    }
    
    private void resetImage() {
        imageView.setImageResource(DrawableRes.defaultIcon);
    }
    
    /**
     * Clears url and state, drops queued messages of both kinds and interrupts a live download
     * thread.
     */
    private synchronized void cancelLoad() {
        url = null;
        state = MSG_FAILED;
        handler.removeMessages(MSG_LOADED);
        handler.removeMessages(MSG_FAILED);
        
        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
        }
        loadThread = null;
    }
    
    static Drawable downloadDrawable(String url) throws IOException {
        URL u = new URL(url);
        
        InputStream is = (InputStream)u.getContent();
        try {
            Drawable d = Drawable.createFromStream(is, "name");
            return d;
        } finally {
            // The stream is closed even when decoding throws.
            is.close();
        }
    }
    
    public ImageUrlLoader(ImageView v) {
        handler = new ImageLoadHandler(this);
        imageView = v;
    }
    
    public final void clear() {
        cancelLoad();
        resetImage();
    }
    
    /**
     * Returns true without starting work when the URL is null or already loaded; returns false
     * after starting a new download.
     */
    public final boolean loadImage(String url) {
        boolean result = true;
        if (url == null) {
            Log.d(TAG, "load error: null url.");
        } else if (url != null && url.equals(this.url) && this.state == MSG_LOADED) {
            result = true;
        } else {
            cancelLoad();
            resetImage();
            this.url = url; 
            loadThread = new ImageDownloadThread(this, url); 
            loadThread.start();
            result = false;
        }
        return result;
    }
    
    private void startLoad(String url) {
        this.url = url; 
        loadThread = new ImageDownloadThread(this, url); 
        loadThread.start();
    }
}
