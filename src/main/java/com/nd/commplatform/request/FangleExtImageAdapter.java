/*
 * Feeds a Gallery with square ImageViews, one per ItemData entry: each view first shows a
 * placeholder, then an asynchronous icon or photo load starts through the shared ImageLoader. Each
 * load's ListIconCallback is kept both as the view's tag and in a pending list. Recycling a view
 * cancels the load in its tag, and clearPending cancels all of them. setData must run before the
 * gallery asks for views, since getView indexes the array directly.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;

import java.util.ArrayList;
import java.util.List;

final class FangleExtImageAdapter extends BaseAdapter {
    private static final String TAG = "ImageAdapter";
    
    ItemData[] items;
    ListItemBase model;
    private Context context;
    
    /**
     * Callbacks started since the last clearPending; only clearPending empties it.
     */
    private List pendingCallbacks = new ArrayList();
    public FangleExtImageAdapter(Context context) {
        this.context = context;
    }
    
    private void loadItemImage(int position, ItemData data, ImageView imageView) {
        if (data.type == 0) { // load icon
            imageView.setImageResource(DrawableRes.defaultIcon);
        } else if (1 == data.type) {
            imageView.setImageResource(DrawableRes.photoPlaceholder);
        } else {
            imageView.setImageResource(0);
        }
        if (data.url != null) {
            if (data.tag == null) data.tag = "";
            ListIconCallback priPhotoCallback = new ListIconCallback(this,
                    imageView, position);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageView.setTag(priPhotoCallback);
            pendingCallbacks.add(priPhotoCallback);
            if (data.type == 0) { // load icon
                imageLoader.loadIcon(data.url, data.tag, ContextUtil.getDisplayType(context), this.context, priPhotoCallback);
            } else if (1 == data.type) {
                imageLoader.loadPhoto(data.url, data.tag, 1, this.context, priPhotoCallback);
            }
        }
    }
    
    /**
     * Converts 30 dp to pixels and rounds up, using system resources when there is no context; at
     * density 1.5 this gives 45 px, at 2.0 it gives 60.
     */
    private int getIconSize() {
        Context view = context;
        Resources r;
        if (view == null) {
            r = Resources.getSystem();
        } else {
            r = view.getResources();
        }
        return (int)Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                30, r.getDisplayMetrics()));
    }
    
    public final void clearPending() {
        for (Object t : pendingCallbacks) {
            NdCallbackListener l = (NdCallbackListener)t;
            l.markCancelled();
        }
        pendingCallbacks.clear();
    }
    
    public final void setData(ItemData[] data, ListItemBase parent) {
        items = data;
        model = parent;
    }

    public final int getCount() {
        return items == null ? 0 : items.length;
    }

    public final Object getItem(int position) {
        return position;
    }

    /**
     * Ids count down from Integer.MAX_VALUE: position 0 gives 2147483647 and position 3 gives
     * 2147483644, so each position gets its own id.
     */
    public final long getItemId(int position) {
        return Integer.MAX_VALUE - position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(this.context);
            int iconSize = getIconSize();
            imageView.setLayoutParams(new Gallery.LayoutParams(iconSize, iconSize));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // A recycled view still carries the callback of the position it showed before;
            // cancelling it and clearing the tag detaches that load from the reused view.
            NdCallbackListener obj = (NdCallbackListener) imageView.getTag();
            if (obj != null) {
                obj.markCancelled();
                imageView.setTag(null);
            }
        }
        
        ItemData data = items[position];
        // The placeholder is set first, so a reused view drops its previous image at once: type 0
        // shows the default icon, type 1 the photo placeholder, other types nothing.
        if (data.type == 0) { // load icon
            imageView.setImageResource(DrawableRes.defaultIcon);
        } else if (1 == data.type) {
            imageView.setImageResource(DrawableRes.photoPlaceholder);
        } else {
            imageView.setImageResource(0);
        }
        
        if (data.url != null) {
            // A missing tag becomes an empty string on the shared ItemData itself, so the loader
            // never receives null.
            if (data.tag == null) data.tag = "";
            ListIconCallback priPhotoCallback = new ListIconCallback(this,
                    imageView, position);
            ImageLoader imageLoader = ImageLoader.getInstance();
            
            imageView.setTag(priPhotoCallback);
            pendingCallbacks.add(priPhotoCallback);
            // Only types 0 and 1 reach the loader; icons are sized by the context's display type,
            // photos use a fixed 1.
            if (data.type == 0) { // load icon
                imageLoader.loadIcon(data.url, data.tag, ContextUtil.getDisplayType(context), this.context, priPhotoCallback);
            } else if (1 == data.type) {
                imageLoader.loadPhoto(data.url, data.tag, 1, this.context, priPhotoCallback);
            }
        }
        return imageView;
    }
}
