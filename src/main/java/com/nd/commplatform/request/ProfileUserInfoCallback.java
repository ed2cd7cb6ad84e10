/*
 * Applies a fetched NdUserInfo to the profile panel after ending its loading state.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class ProfileUserInfoCallback extends NdCallbackListener {
    final ProfilePanel owner;

	ProfileUserInfoCallback(ProfilePanel owner) {
        this.owner = owner;
    }

    private void onUserInfoResult(int result, NdUserInfo info) {
        // Loading is cleared first, so failures also end the spinner.
        owner.setLoading(false);
        
        // Non-zero results only show a toast; a null info on success leaves the panel unchanged.
        if (result != 0) {
            ToastUtil.show(this, owner.getContext(), result);
            return;
        }
        
        if (info != null) {
            ProfilePanel.applyUserInfo(owner, info);
        }
    }

	@Override
	public final void onResult(int result, Object data) {
		onUserInfoResult(result, (NdUserInfo) data);
		
	}
}
