/*
 * Shows the result of a user info request in the ChatView: on code 0 the status view gets the
 * user's getIdCard value, otherwise ErrorHandler shows the error.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback extends NdCallbackListener {

    final   ChatView owner;

    UserInfoCallback(ChatView chatView) {
        owner = chatView;
    }

    private void showUserName(int i, NdUserInfo userinfo) {
        if(i == 0)
            owner.statusView.setText(userinfo.getIdCard());
        else
            ErrorHandler.showError(this, owner.getContext(), i);
    }

    @Override
    public final void onResult(int i, Object obj) {
        NdUserInfo ndUserInfo = (NdUserInfo) obj;
    		// Only the success path reads the user info, so a nonzero code never dereferences the
    		// object.
    		if (i == 0) {
    			owner.statusView.setText(ndUserInfo.getIdCard());
    		} else
    			ErrorHandler.showError(this, owner.getContext(), i);
    }
}
