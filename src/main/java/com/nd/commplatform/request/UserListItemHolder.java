/*
 * Binds one NdUserListItem row to data through a BaseAchieveAdapter model. bindData stores the
 * object in the model, copies its title and description into the row, sets the arrow and starts an
 * avatar load keyed by the model's uin and icon checksum. A holder keeps at most one avatar
 * callback: each bind or clear marks the earlier one cancelled before it is replaced or dropped.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.widget.NdUserListItem;

public class UserListItemHolder extends ViewHolder {
	
	protected NdUserListItem item = null;
	protected BaseAchieveAdapter model = null;
	protected NdCallbackListener callback; 
	/** Whether the row shows a loaded user, so that a tap may open it. */
	private boolean loaded;

	public UserListItemHolder(NdUserListItem item, BaseAchieveAdapter appList) {
		model = appList;
		this.item = item;
	}

	private void setName(String name) {	
		item.titleView.setText(name);
	}

	private void cancelCallback() {
		if (callback != null) {
			callback.markCancelled();
			callback = null;
		}
	}
	
	protected void resetAvatar() {
		item.iconView.setImageResource(DrawableRes.defaultAvatar);
	}
	
    /**
     * Same as bindData with the arrow shown.
     */
    public final void bind(Object profile) {
        bindData(profile, true);
    }
    
    public final void bindData(Object dataObj, boolean addition) {
        cancelCallback();
        
        // The model holds the row's data: setData must come before the getters below, which read
        // the new object.
        model.setData(dataObj);
    
        item.titleView.setText(model.getTitle());
        item.subtitleView.setText(model.getDescription());
        setBadgeVisible(addition);
        loadAvatar(model.getUin(), model.getIconChecksum());
    }
    
    protected void loadAvatar(String avatarUrl, String signature) {
        // The default avatar is shown first; when avatarUrl is null it stays, no request is made
        // and callback stays null.
        resetAvatar();
        if (avatarUrl != null) {
            // A null signature becomes an empty string before loadIcon.
            if (signature == null) {
                signature = ""; //$NON-NLS-1$
            }
            ImageLoader.getInstance();
			// The new callback is kept so that the next bind or clear can cancel it.
			callback = new AvatarCallback(this);
            ImageLoader.loadIcon(avatarUrl, signature, ContextUtil.getDisplayType(item.getContext()),
            		item.getContext(), callback);
        }
    }
    
    protected void setBadgeVisible(boolean visible) {
        if (visible) {
            item.arrowView.setImageResource(DrawableRes.listArrow);
        } else {
            item.arrowView.setImageDrawable(null);
        }
    }

    public final Object getData() {
		// Gives null when there is no model.
		return model != null ? model.getData() : null;
	}

	public final void clear() {
        cancelCallback();
        
        // The model's data is cleared first, then the row is reset to the empty-name text, a blank
        // subtitle, no arrow and the default avatar.
        model.setData((Object) null);
        
		item.titleView.setText(StringRes.emptyName);
		item.subtitleView.setText(""); //$NON-NLS-1$
		item.arrowView.setImageDrawable(null);
		resetAvatar();
	}
	
	/**
	 * Only stores the flag; nothing here changes whether the view itself is clickable.
	 */
	public final void setClickable(boolean loaded) {
		this.loaded = loaded;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final void updateRowBackground() {
		int position = this.getPosition();
		// Positions 0 and 2 get the even background and 1 gets the odd one; a negative odd
		// position gives -1 here and also takes the odd branch.
		if (position % 2 == 0) {
			item.setBackgroundResource(DrawableRes.rowBackgroundEven);
		} else {
			item.setBackgroundResource(DrawableRes.rowBackgroundOdd);
		}
	}

}
