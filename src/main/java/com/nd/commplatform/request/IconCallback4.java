/*
 * Icon result listener for an ActivityUserViewHolder. It stores the loaded icon's local path in
 * the user info's country code and in the member's nickname, then shows the bitmap in the avatar
 * view.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;

final class IconCallback4 extends NdCallbackListener {
    final ActivityUserViewHolder owner;

    IconCallback4(ActivityUserViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Object data) {
        NdIcon icon = (NdIcon) data;
        if (icon != null) {
            Bitmap bitmap = icon.getBitmap();
            // Nothing changes unless both the icon and its bitmap are non-null; the result code is
            // not checked.
            if (bitmap != null) {
                owner.userInfo.setCountryCode(icon.getLocalPath());
                owner.member.setNickname(icon.getLocalPath());
                owner.userView.avatarView.setImageBitmap(bitmap);
            }
        }
    }
}
