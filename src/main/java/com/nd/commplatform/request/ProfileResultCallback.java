/*
 * Reports a profile action result: on 0 it launches with null, and it always shows a toast for the
 * code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;

final class ProfileResultCallback extends NdCallbackListener {
    final ProfilePanel owner;

	ProfileResultCallback(ProfilePanel owner) {
        this.owner = owner;
    }

	@Override
	public final void onResult(int result, Object data) {
        if (result == 0) {
            ActivityLauncher.launch(null);
        }
        
        // The toast runs for success too, after the launch.
        ToastUtil.show(this, owner.getContext(), result);
    }
}
