/*
 * Applies a loaded icon to an InviteFriendPresenter. A non-null NdIcon with a bitmap has its local
 * path stored on the model, and the bitmap is shown in the avatar view.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ProfileIconCallback extends NdCallbackListener {
    private void applyIcon(NdIcon data){
        if(null != data){
            Bitmap iconBitmap = data.getBitmap();
            if(null != iconBitmap){
                owner.model.setIconPath(data.getLocalPath());
                owner.view.avatarView.setImageBitmap(iconBitmap);
            }
        }    
    }
    
	// ------------------------------------------------
	// CTOR
	// ------------------------------------------------
	ProfileIconCallback(InviteFriendPresenter owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onResult(int result, Object response) {
	    // The result code is ignored; a null response or a null bitmap leaves everything
	    // unchanged.
	    applyIcon((NdIcon) response);
	}
	
	final InviteFriendPresenter owner;
	
}
