/*
 * Shows a third-party platform user in an invite row and reports invite clicks to a
 * ThirdPlatformCallback. The row's state lives in a ThirdPlatformUserState, and the avatar is
 * fetched through an ImageUrlLoader tied to this row's avatar view.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.ThirdPlatformUserInfo;
import com.nd.commplatform.widget.NdInviteFriendListItem;

public class ThirdPlatformInvitePresenter extends ViewHolder implements View.OnClickListener {
    
    private NdInviteFriendListItem view;
    private ThirdPlatformUserState model = new ThirdPlatformUserState();
    private ImageUrlLoader imageLoader;
    private ThirdPlatformCallback listener;
    
    public ThirdPlatformInvitePresenter(NdInviteFriendListItem v) {
        view = v;
        imageLoader = new ImageUrlLoader(view.avatarView);
    }

    /**
     * A true flag turns the action into a clickable invite button; false shows the joined text
     * with no background and removes the click listener.
     */
    private void updateButton(boolean isBound) {
        view.actionView.setVisibility(View.VISIBLE);
        if (isBound) {
            view.actionView.setBackgroundResource(DrawableRes.inviteButtonBackground);
            view.actionView.setText(StringRes.inviteText);
            view.actionView.setOnClickListener(this);
        } else {
            view.actionView.setBackgroundDrawable(null);
            view.actionView.setText(StringRes.joinedText);
            view.actionView.setOnClickListener(null);
        }
    }
    
    public final void clear() {
        model.setUserInfo(null);
        
        view.nameView.setText(StringRes.placeholderName);
        view.actionView.setVisibility(View.GONE);
        
        imageLoader.clear();
    }
    
    public final void setListener(ThirdPlatformCallback listener) {
        this.listener = listener;
    }
    
    public final void bind(ThirdPlatformUserInfo info) {
        model.setUserInfo(info);
        
        view.nameView.setText(model.getDisplayName());
        // Passes the negation of canInvite: a bound user gives canInvite true, so the row shows
        // the joined text, while an unbound one gets the invite button.
        updateButton(!model.canInvite());
        
        String iconUrl = model.getAvatarUrl();
        imageLoader.loadImage(iconUrl);
    }

    @Override
    public void onClick(View v) {
        // Fires onInvite only when a listener is set and the model still holds user info, which is
        // not the case after clear.
        if (listener != null) {
            ThirdPlatformUserInfo info = model.getUserInfo();
            if (info != null) {
                listener.onInvite(info);
                return;
            }
        }
    }
}
