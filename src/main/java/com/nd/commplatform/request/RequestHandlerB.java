package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores the message content and calls the owner's fetchUserInfo for every
 * message it receives.
 */
final class RequestHandlerB extends Handler {
    final ThirdPlatformVerify owner;

    RequestHandlerB(ThirdPlatformVerify thirdPlatformVerify) {
        super();
        this.owner = thirdPlatformVerify;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.fetchUserInfo();
    }
}
