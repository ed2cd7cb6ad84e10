package com.nd.commplatform;

import android.os.Messenger;

public abstract class NdMiscCallbackListener$ExitPromotionNotify {
    public Messenger messenger;

    public NdMiscCallbackListener$ExitPromotionNotify() {
        // Construct on a Looper thread; every incoming message triggers onExitPromotion.
        messenger = new Messenger(new ExitPromotionHandler(this));
    }

    public abstract void onExitPromotion();
}
