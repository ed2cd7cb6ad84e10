/*
 * Shows one invitable friend row from a SelectableItemBase: name, subtitle, an action area that
 * reflects selection, and an avatar fetched asynchronously by ImageLoader at the context's image
 * size level. bind and clear first cancel the pending avatar callback, so a recycled row drops its
 * previous load. toggle lets the model decide whether a selection change is allowed and redraws
 * only the action area.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdInviteFriendListItem;

public class InviteFriendPresenter extends ViewHolder {

    NdInviteFriendListItem view;
    SelectableItemBase model;
    
    public InviteFriendPresenter(NdInviteFriendListItem v, SelectableItemBase  m) {
        view = v;
        model = m;
    }
    
    private void loadImage(String iconUrl, String defaultUrl) {
        resetImage();
        if (iconUrl != null) {
            if (defaultUrl == null) defaultUrl = "";
            ImageLoader imageLoader = ImageLoader.getInstance();
            loadCallback = new ProfileIconCallback(this);
            imageLoader.loadIcon(iconUrl, defaultUrl, 
                    ContextUtil.getImageSizeLevel(view.getContext()), view.getContext(), loadCallback);
        }
    }
    
    /**
     * With the first flag false, the action shows the joined text on no background. With it true,
     * the text is empty and the checked mark appears only when the second flag is also true.
     */
    private void updateState(boolean installed, boolean selected) {
        view.actionView.setVisibility(View.VISIBLE);
        if (!installed) {
            view.actionView.setBackgroundDrawable(null);
            view.actionView.setText(StringRes.joinedText);
        } else {
            view.actionView.setText("");
            if (selected) {
                view.actionView.setBackgroundResource(DrawableRes.checkedMark);
            } else {
                view.actionView.setBackgroundDrawable(null);
            }
        }
    }
    
    private void releaseResources() {
        if (loadCallback != null) {
            loadCallback.markCancelled();
            loadCallback = null;
        }
    }
    
    private void resetImage() {
        view.avatarView.setImageResource(DrawableRes.defaultIcon);
    }

    private NdCallbackListener loadCallback;
    
    public final void bind(Object data) {
        releaseResources();
        
        model.setData(data);
        
        view.nameView.setText(model.getName());
        view.descView.setText(model.getSubtitle());
        // Passes canSelect and canDeselect: a fixed item gives true and false, so it shows a blank
        // action without a check mark.
        updateState(model.canSelect(), model.canDeselect());
        
        String iconUrl = model.getIconUrl();
        String defaultUrl = model.getIconTag();
        
        //load icon
        resetImage();
        if (iconUrl != null) {
            if (defaultUrl == null) defaultUrl = "";
            ImageLoader imageLoader = ImageLoader.getInstance();
            loadCallback = new ProfileIconCallback(this);
            imageLoader.loadIcon(iconUrl, defaultUrl, 
                    ContextUtil.getImageSizeLevel(view.getContext()), view.getContext(), loadCallback);
        }
    }
    
    /**
     * Returns false and changes nothing when the model cannot be selected. Otherwise it toggles,
     * which the model skips for fixed items, and redraws the mark from canDeselect.
     */
    public final boolean toggle() {
        boolean result = true;
        if (!model.canSelect()) {
            result = false;
        } else {
            model.toggle();
            boolean selected = model.canDeselect();
            updateState(true, selected);
        }
        return result;
    }
    
    public final void clear() {
        releaseResources();
        
        model.setData((Object)null);
        
        view.nameView.setText(StringRes.placeholderName);
        view.descView.setText("");
        view.actionView.setVisibility(View.GONE);
        
        resetImage();
    }
}
