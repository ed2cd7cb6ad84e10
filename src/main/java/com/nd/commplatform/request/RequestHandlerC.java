package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores the message content and calls the owner's fetchUserInfo for every
 * message it receives.
 */
final class RequestHandlerC extends Handler {
    final ThirdAccountLoginTask owner;

    RequestHandlerC(ThirdAccountLoginTask thirdAccountLoginTask) {
        super();
        this.owner = thirdAccountLoginTask;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.fetchUserInfo();
    }
}
