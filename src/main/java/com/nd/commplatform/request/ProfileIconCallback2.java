/*
 * Shows a loaded icon in the profile panel's avatar view; a null icon or null bitmap leaves the
 * current image.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class ProfileIconCallback2 extends NdCallbackListener {
    final ProfilePanel owner;

	ProfileIconCallback2(ProfilePanel owner) {
        this.owner = owner;
    }

    /**
     * Repeats the same null checks as onResult for a typed NdIcon.
     */
    private void applyIcon(NdIcon icon) {
        if (icon != null) {
        	Bitmap bitmap = icon.getBitmap();
            if (bitmap != null) {
            	owner.avatarView.setImageBitmap(bitmap);
            }
        }
    }

	@Override
	public final void onResult(int arg0, Object data) {
		// The result code is ignored; only the data decides the update.
		NdIcon icon = (NdIcon) data;
		if (icon != null) {
        	Bitmap bitmap = icon.getBitmap();
            if (bitmap != null) {
            	owner.avatarView.setImageBitmap(bitmap);
            }
        }
		
	}
}
