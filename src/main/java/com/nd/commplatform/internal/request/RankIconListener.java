package com.nd.commplatform.internal.request;

import android.graphics.Bitmap;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdUserRankInfo;

/**
 * Icon listener for rank list items.
 * Stores the loaded icon's check sum on the rank info object and sets the bitmap in the view.
 */
final class RankIconListener extends NdCallbackListener {
    /** The rank detail content owning the avatar view */
    final RankDetailContent content;
    /** The rank user info object to update */
    final NdUserRankInfo rankInfo;

    RankIconListener(RankDetailContent content, NdUserRankInfo rankInfo) {
        this.content = content;
        this.rankInfo = rankInfo;
    }

    private void applyIcon(NdIcon icon) {
        if (icon != null) {
            Bitmap bmp = icon.getBitmap();
            if (bmp != null) {
                rankInfo.setCheckSum(icon.getLocalPath());
                content.avatarView.setImageBitmap(bmp);
            }
        }
    }

    @Override
    public final void onResult(int result, Object data) {
        // The result code is not checked. Only a non-null icon with a non-null bitmap changes
        // anything, so a failed load keeps the current avatar.
        NdIcon icon = (NdIcon) data;
        if (icon != null) {
            Bitmap bmp = icon.getBitmap();
            if (bmp != null) {
                // The icon's check sum is written to the rank info before the bitmap is shown.
                rankInfo.setCheckSum(icon.getLocalPath());
                content.avatarView.setImageBitmap(bmp);
            }
        }
    }
}
