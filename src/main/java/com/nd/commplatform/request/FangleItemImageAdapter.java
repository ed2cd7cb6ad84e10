/*
 * Feeds a Gallery with fixed 40 by 40 ImageViews, one per ItemData entry, each showing a
 * placeholder and then an asynchronous icon or photo load through the shared ImageLoader. The
 * load's ItemIconCallback is kept only as the view's tag. A load is therefore cancelled only when
 * its view is recycled for another position, and no list of started loads is kept. setData must
 * supply the array before views are requested.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.commplatform.NdCallbackListener;

final class FangleItemImageAdapter extends BaseAdapter {
    private static final String TAG = "ImageAdapter";
    
    ItemData[] items;
    ListItemBase model;
    private Context context;

    public FangleItemImageAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * Performs the placeholder and load steps that getView runs inline.
     */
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
            ItemIconCallback priPhotoCallback = new ItemIconCallback(this,
                    imageView, position);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageView.setTag(priPhotoCallback);
            if (data.type == 0) { // load icon
                imageLoader.loadIcon(data.url, data.tag, ContextUtil.getDisplayType(context), this.context, priPhotoCallback);
            } else if (1 == data.type) {
                imageLoader.loadPhoto(data.url, data.tag, 1, this.context, priPhotoCallback);
            }
        }
    }
    
    public final void setData(ItemData[] data, ListItemBase parent) {
        items = data;
        model = parent;
    }

    /**
     * Zero until setData provides a non-null array.
     */
    public final int getCount() {
        return items == null ? 0 : items.length;
    }

    public final Object getItem(int position) {
        return position;
    }

    /**
     * Ids count down from Integer.MAX_VALUE: position 2 gives 2147483645, so each position gets
     * its own id.
     */
    public final long getItemId(int position) {
        return Integer.MAX_VALUE - position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView Position:"+String.valueOf(position));
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(this.context);
            // Gallery.LayoutParams take pixels, so the cells stay 40 by 40 pixels on every display
            // density.
            imageView.setLayoutParams(new Gallery.LayoutParams(40,40));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // Cancels the previous position's callback held in the tag and clears the tag before
            // the view is refilled.
            NdCallbackListener obj = (NdCallbackListener) imageView.getTag();
            if (obj != null) {
                obj.markCancelled();
                imageView.setTag(null);
            }
        }
        
        ItemData data = items[position];
        // Type 0 shows the default icon, type 1 the photo placeholder, other types no image; this
        // wipes the old image of a reused view.
        if (data.type == 0) { // load icon
            imageView.setImageResource(DrawableRes.defaultIcon);
        } else if (1 == data.type) {
            imageView.setImageResource(DrawableRes.photoPlaceholder);
        } else {
            imageView.setImageResource(0);
        }
        
        if (data.url != null) {
            if (data.tag == null) data.tag = "";
            ItemIconCallback priPhotoCallback = new ItemIconCallback(this,
                    imageView, position);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageView.setTag(priPhotoCallback);
            // Only types 0 and 1 start a load, the icon sized by the context's display type and
            // the photo with a fixed 1; a null tag has already been replaced with an empty string.
            if (data.type == 0) { // load icon
                imageLoader.loadIcon(data.url, data.tag, ContextUtil.getDisplayType(context), this.context, priPhotoCallback);
            } else if (1 == data.type) {
                imageLoader.loadPhoto(data.url, data.tag, 1, this.context, priPhotoCallback);
            }
        }
        return imageView;
    }
}
