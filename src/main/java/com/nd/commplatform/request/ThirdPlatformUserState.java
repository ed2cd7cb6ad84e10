/*
 * Wraps the inherited user info: canInvite is true only when info is present and marked bound, and
 * setState changes the bound flag only when info is present.
 */
package com.nd.commplatform.request;

public class ThirdPlatformUserState extends ThirdPlatformUserBase {
    
    private void setState(boolean bIsBound) {
        if (isEmpty()) {
            return;
        } else {
            userInfo.setBound(bIsBound);
        }
    }
    
    public final boolean canInvite() {
        boolean canInvite = false;
        if (isEmpty()) {
            canInvite = false;
        } else if (userInfo.isBound()) {
            canInvite = true;
        }
        return canInvite;
    }
}
