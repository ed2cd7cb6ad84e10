/*
 * Fills an NdUserFangleItem row from a ListItemBase: texts, an asynchronously loaded avatar and a
 * gallery of images served by a FangleItemImageAdapter. bind cancels the earlier avatar callback,
 * sets the alternating background, rebinds the model with setData and only then reads its getters.
 * clear cancels the same way and then blanks the row. Gallery cell loads are not tracked here; the
 * adapter cancels each one when its view is recycled.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdUserFangleItem;

public class FangleItemPresenter extends ViewHolder {
    NdUserFangleItem view;
    ListItemBase model;
    
    private FangleItemImageAdapter adapter;
    private NdCallbackListener loadCallback;

    private FangleItemPresenter(NdUserFangleItem v, ListItemBase m) {
        model = m;
        view = v;
    }

    /**
     * Cancels the avatar load before blanking the row, and leaves the model holding null.
     */
    private void clear() {
        releaseResources();
        
        updateBackground();
        model.setData((Object)null);
        
        view.nameView.setText(StringRes.placeholderName);
        view.timeView.setText("");
        view.descView.setText("");
        
        resetImage();
        
        view.galleryView.setVisibility(View.GONE);
    }
    
    private void bind(Object o) {
        releaseResources();
        
        updateBackground();
        
        model.setData(o);
        
        view.nameView.setText(model.getName());
        view.timeView.setText(model.getSubtitle());
        view.descView.setText(model.getContent());
        
        String iconUrl = model.getIconUrl();
        String defaultIcon = model.getIconTag();
        
        //load icon
        this.resetImage();
        // Without an icon URL the default icon just set remains and no callback is stored; a null
        // tag goes to the loader as an empty string.
        if (iconUrl != null) {
            if (defaultIcon == null) defaultIcon = "";
            ImageLoader imageLoader = ImageLoader.getInstance();
            loadCallback = new BadgeIconCallback(this);
            imageLoader.loadIcon(iconUrl, defaultIcon, 
                    ContextUtil.getDisplayType(view.getContext()), view.getContext(), loadCallback);
        }
        
        ItemData[] images = model.getImages();
        if (images == null || images.length <= 0) {
            view.galleryView.setVisibility(View.GONE);
        } else {
            // The adapter is created and attached on the first bind that has images; later binds
            // swap its data and notify the gallery instead of replacing it.
            if (adapter == null) {
                adapter = new FangleItemImageAdapter(view.getContext());
                adapter.setData(images, model);
                view.galleryView.setAdapter(adapter);
            } else {
                adapter.setData(images, model);
                adapter.notifyDataSetChanged();
            }
            // Selects the middle image by integer division: 3 images select index 1, 6 images
            // index 3.
            int p = images.length / 2;
            view.galleryView.setSelection(p);
            view.galleryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the avatar steps that bind performs inline.
     */
    private void loadImage(String iconUrl, String defaultUrl) {
        resetImage();
        if (iconUrl != null) {
            if (defaultUrl == null) defaultUrl = "";
            ImageLoader imageLoader = ImageLoader.getInstance();
            loadCallback = new BadgeIconCallback(this);
            imageLoader.loadIcon(iconUrl, defaultUrl,
                    ContextUtil.getDisplayType(view.getContext()), view.getContext(), loadCallback);
        }
    }

    /**
     * Runs the gallery steps that bind performs inline.
     */
    private void showGallery(ItemData[] images) {
        if (images == null || images.length <= 0) {
            view.galleryView.setVisibility(View.GONE);
        } else {
            if (adapter == null) {
                adapter = new FangleItemImageAdapter(view.getContext());
                adapter.setData(images, model);
                view.galleryView.setAdapter(adapter);
            } else {
                adapter.setData(images, model);
                adapter.notifyDataSetChanged();
            }
            int p = images.length / 2;
            view.galleryView.setSelection(p);
            view.galleryView.setVisibility(View.VISIBLE);
        }
    }

    private void resetImage() {
        view.avatarView.setImageResource(DrawableRes.defaultIcon);
    }
    
    /**
     * Cancels only the avatar callback; gallery loads stay with the adapter.
     */
    private void releaseResources() {
        if (loadCallback != null) {
            loadCallback.markCancelled();
            loadCallback = null;
        }
    }
    
    private void updateBackground() {
        // Even positions take the even background and odd ones the odd background, so 0 is even
        // and 7 is odd.
        if (getPosition() % 2 == 0) {
            view.setBackgroundResource(DrawableRes.itemBackgroundEven);
        } else {
            view.setBackgroundResource(DrawableRes.itemBackgroundOdd);
        }
    }

}
