/*
 * bind and clear each begin by cancelling the row's earlier loads and then set the alternating
 * background before touching content. The avatar load is tracked in one callback field. The
 * gallery's loads are tracked by a FangleExtImageAdapter that is created on first use and kept for
 * later binds. The model is rebound with setData before any of its getters is read.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdUserFangleItem;

/**
 * Binds a ListItemBase to an NdUserFangleItem row: name, subtitle, content, an avatar loaded
 * asynchronously, and an image gallery that is hidden when there are no images.
 */
public class FangleExtItemPresenter extends ViewHolder {
    NdUserFangleItem view;
    ListItemBase model;
    
    private FangleExtImageAdapter adapter;
    private NdCallbackListener imageCallback;

    public FangleExtItemPresenter(NdUserFangleItem v, ListItemBase m) {
        model = m;
        view = v;
    }
    
    /**
     * Cancels the avatar load and all pending gallery loads before blanking the row, and leaves
     * the model holding null.
     */
    public final void clear() {
        releaseResources();
        
        updateBackground();
        model.setData((Object)null);
        
        view.nameView.setText(StringRes.placeholderName);
        view.timeView.setText("");
        view.descView.setText("");
        
        resetImage();
        
        view.galleryView.setVisibility(View.GONE);
    }
    
    /**
     * Name, subtitle, content, icon and images are read from the model only after setData has
     * given it the new data.
     */
    public final void bind(Object o) {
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
        // Without an icon URL no avatar load starts and the default icon set just before stays; a
        // null tag is passed as an empty string.
        if (iconUrl != null) {
            if (defaultIcon == null) defaultIcon = "";
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageCallback = new ImageIconCallback(this);
            imageLoader.loadIcon(iconUrl, defaultIcon, 
                    ContextUtil.getDisplayType(view.getContext()), view.getContext(), imageCallback);
        }
        
        ItemData[] images = model.getImages();
        if (images == null || images.length <= 0) {
            view.galleryView.setVisibility(View.GONE);
        } else {
            // The adapter is created and attached once; later binds reuse it, swapping only its
            // data and notifying the gallery.
            if (adapter == null) {
                adapter = new FangleExtImageAdapter(view.getContext());
                adapter.setData(images, model);
                view.galleryView.setAdapter(adapter);
            } else {
                adapter.setData(images, model);
                adapter.notifyDataSetChanged();
            }
            // Selection starts at the middle image by integer division: 5 images select index 2, 4
            // images also index 2, 1 image index 0.
            int p = images.length / 2;
            view.galleryView.setSelection(p);
            view.galleryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Performs the avatar steps that bind runs inline.
     */
    private void loadImage(String iconUrl, String defaultUrl) {
        resetImage();
        if (iconUrl != null) {
            if (defaultUrl == null) defaultUrl = "";
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageCallback = new ImageIconCallback(this);
            imageLoader.loadIcon(iconUrl, defaultUrl, 
                    ContextUtil.getDisplayType(view.getContext()), view.getContext(), imageCallback);
        }
    }

    /**
     * Performs the gallery steps that bind runs inline.
     */
    private void showGallery(ItemData[] images) {
        if (images == null || images.length <= 0) {
            view.galleryView.setVisibility(View.GONE);
        } else {
            if (adapter == null) {
                adapter = new FangleExtImageAdapter(view.getContext());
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
     * Cancels and forgets the avatar callback, then cancels every pending gallery load through the
     * adapter.
     */
    private void releaseResources() {
        if (imageCallback != null) {
            imageCallback.markCancelled();
            imageCallback = null;
        }
        if (adapter != null) {
            adapter.clearPending();
        }
    }
    
    /**
     * Alternates backgrounds by the holder's position parity: position 4 takes the even drawable
     * and 5 the odd one.
     */
    private void updateBackground() {
        if (getPosition() % 2 == 0) {
            view.setBackgroundResource(DrawableRes.itemBackgroundEven);
        } else {
            view.setBackgroundResource(DrawableRes.itemBackgroundOdd);
        }
    }
}
