/*
 * Result listener for an ActivityUserViewHolder. A failure or a null result is only logged.
 * Otherwise the user info is stored, the user view becomes clickable, and the name and details are
 * refreshed.
 */
package com.nd.commplatform.request;

import android.util.Log;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback4 extends NdCallbackListener {
    final ActivityUserViewHolder owner;

    UserInfoCallback4(ActivityUserViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Object data) {
        NdUserInfo userInfo = (NdUserInfo) data;
        if (userInfo == null || code != 0) {
            Log.d("NdActivityUserViewHolder", "get user info fail.");
            return;
        }
        
        // Stored first, because refreshName and loadUserInfo run after it.
        owner.userInfo = userInfo;
        // The owner itself is the click listener, so it must implement View.OnClickListener.
        owner.userView.setOnClickListener(owner);
        owner.refreshName();
        owner.loadUserInfo();
    }
}
